/*
 * Shows friends' posts as a paged, pull-to-refresh list, with a header row of recommended people,
 * and reacts to clicks coming from both of those adapters. circleBens holds the shown posts and
 * the feed adapter places the header at position 0, so every notify call and view-holder lookup
 * uses data index plus one. look_index records which post a detail page, the more-menu, a delete
 * or a report acts on. play_indx records which row hosts the single inline video player. Likes,
 * collects and follows change local state and redraw first, then send the request. Viewing time is
 * measured from resume or unhide to pause or hide and reported in seconds.
 */
package android.youma.com.ui.fragment.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CircleHotPersonAdapter;
import android.youma.com.adapter.FriendsCircleDynamicAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CirclePersonBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.InterestListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;
import android.youma.com.ui.activity.circle.CircleDetailsVideoActivity;
import android.youma.com.ui.activity.circle.InterestGroupDetailActivity;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
import android.youma.com.ui.activity.user.AddFriendActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.DynamicMorePopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.ShareCircle2;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 好友圈Fragment
 */
public class FriendsCircleDynamicFragment extends BaseFragment implements IOnItemClick
        , DynamicMorePopuWindow.OnButtonOnClick, ShareBoardlistener, View.OnClickListener {
    public static final String TAG = "FriendsCircleDynamicFragment";
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerViewWithFooter mRecyclerView;
    private FriendsCircleDynamicAdapter mInterestGroupDynamicAdapter;
    /**
     * onActivityCreated can run again for the same fragment instance; this flag keeps view wiring
     * and the first load to a single run.
     */
    private boolean isFrist = true;
    /**
     * Last page asked for, starting at 1. Load-more raises it before the request, a clean load
     * sets it back to 1, and an empty or failed load-more steps it back.
     */
    private int mPageNum = 1;//当前页数
    private List<CircleDynamicBean> circleBens = new ArrayList<>();//显示的数据
    /**
     * Data index into circleBens, not adapter position; -1 means no row holds the player. Callers
     * that clear the player reset it themselves.
     */
    protected int play_indx = -1;//正在播放的下标
    /**
     * Also a data index; set before opening a detail page or the more-menu, and read later by
     * onActivityResult, the menu callback, delete and report.
     */
    protected int look_index = 0;//想要查看的当前项
    private View headerView;//顶部视图
    private RecyclerView rvPerson;//热门人物列表
    private List<CirclePersonBean> mCirclePersonBeanList = new ArrayList<>();
    private CircleHotPersonAdapter mCircleHotPersonAdapter;
    private TextView tvPersonExchenge;
    private TextView tvPersonMore;
    //播放视频加载这个进行播放
    private FullAliyunVodPlayView fullAliyunVodPlayView;
    /**
     * Captured when the more-menu opens and read by the share-board callback, so sharing uses the
     * post whose menu was opened.
     */
    private CircleDynamicBean mCircleDynamicBean;//当前分享的信息



    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;
    /**
     * Analytics parameters. The map is created in initData with the screen name under "type", and
     * "dataid" is overwritten before each like or collect event.
     */
    private HashMap<String, String> youmeCircleMap;
    private ShareBoardConfig config;
    private ShareAction shareAction;

    /**
     * Last value passed to onHiddenChanged; while true, onResume and onPause skip the timing work.
     */
    private boolean myHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view already inflated by this instance, so a later onCreateView returns the
        // same tree instead of building a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_friends_circle_dynamic, container, false);
        }
        // The same value is later stored as the analytics "type" in youmeCircleMap.
        MainScreen = "好友圈动态";
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFrist) {
            isFrist = false;
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data_search);
        tvNodata = (TextView) findview(R.id.tv_no_data_search);
        // Tapping the empty-state text opens the add-friend screen, the same target as the
        // header's "more" button.
        tvNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starNexActivty(AddFriendActivity.class);
            }
        });

        SpannableString spanString = new SpannableString("你还没有好友哦，拉小伙伴一起运动吧~");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_theme_green));
        // Colors the characters at indices 8 to 11 (the end index 12 is exclusive) in the theme
        // green; changing the message text means updating these offsets.
        spanString.setSpan(span, 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ivNodata.setImageResource(R.drawable.ic_no_data2);
        tvNodata.setText(spanString);
    }

    @Override
    public void initData() {
        //动态列表
        mInterestGroupDynamicAdapter = new FriendsCircleDynamicAdapter(mActivity);
        // The adapter gets the same list object that loadData later fills, so changes to
        // circleBens are what the adapter draws after a notify.
        mInterestGroupDynamicAdapter.setCircleBens(circleBens);
        mInterestGroupDynamicAdapter.setIOnItemClick(this);
        mInterestGroupDynamicAdapter.setDynamicType(1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mInterestGroupDynamicAdapter);


        //添加头部
        if (headerView == null) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_circle_friendst, mRecyclerView, false);
            mInterestGroupDynamicAdapter.setHeaderView(headerView);
        }
        // These lookups and the person adapter are rebuilt each time initData runs, but they
        // always bind to the one header kept above.
        tvPersonExchenge = (TextView) headerView.findViewById(R.id.tv_exchange);
        tvPersonMore = (TextView) headerView.findViewById(R.id.tv_person_more);
        rvPerson = (RecyclerView) headerView.findViewById(R.id.rv_person);
        tvPersonMore.setOnClickListener(this);
        tvPersonExchenge.setOnClickListener(this);
        mCircleHotPersonAdapter = new CircleHotPersonAdapter(mActivity, mCirclePersonBeanList);
        rvPerson.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvPerson.setAdapter(mCircleHotPersonAdapter);
        mCircleHotPersonAdapter.setIOnItemClick(this);
        memberRecommend();//加载热门人物


        // Load-more always asks for the next page with clean false, so results are appended.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. loadData steps it back when the
                // page comes back empty or fails.
                mPageNum = mPageNum + 1;
                loadData(mPageNum, false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Shows the spinner right away, then loads page 1 with clean true so the first response
        // replaces any existing items.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);

        // Created after the first request starts; the load callbacks do not read it, only the like
        // and collect handlers do.
        youmeCircleMap = new HashMap<>();
        youmeCircleMap.put("type", MainScreen);
    }

    /**
     * Reloads page 1 and replaces the list. Only when the list already holds at least page_size
     * items, meaning further pages may exist, is the footer put back into its loading state first.
     * Also triggered by the publish broadcast.
     */
    private void refreshData() {
        if (circleBens.size() >= page_size) {
            mRecyclerView.setLoading();
        }
        loadData(1, true);
    }

    /**
     * 加载数据
     *
     * @param pageNum 页码
     * @param clean   是否清空旧数据
     */
    public void loadData(final int pageNum, final boolean clean) {
        // One callback serves both refresh and load-more, with clean deciding the path. A total of
        // 0 shows the empty state; otherwise new items are appended after an optional reset. On a
        // server error or failure, only load-more rolls the page number back, and every path stops
        // the spinner.
        APIServiceImp.getFriendsDynamicList(pageNum, page_size, new Callback<ResponseT<ResurtT<CircleDynamicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Response<ResponseT<ResurtT<CircleDynamicBean>>> response) {
                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<CircleDynamicBean> data = response.body().getData();
                        // A zero total swaps the whole list area for the empty-state view and
                        // leaves circleBens as it was.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // The reset happens only after a successful, non-empty answer, so a
                            // refresh that fails keeps the old posts on screen.
                            if (clean) {
                                mPageNum = 1;
                                circleBens.clear();//清空老数据
                                mInterestGroupDynamicAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            circleBens.addAll(data.getResult());
                            //没有更多数据
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;//改回去
                                mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                            } else {
                                mInterestGroupDynamicAdapter.setCircleBens(circleBens);
                            }
                            mInterestGroupDynamicAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        mPageNum = pageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Throwable t) {
                t.printStackTrace();
                // Same rollback rule as an error response: only load-more steps the page back.
                if (!clean) {
                    mPageNum = mPageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 热门人物
     */
    private void memberRecommend() {
        // Fetches the recommended-people list. It runs once at setup and again each time the
        // exchange button is pressed. On success the whole list is replaced and the row scrolls
        // back to its start; failure is only logged.
        APIServiceImp.memberRecommend(new Callback<ResponseD<CirclePersonBean>>() {
            @Override
            public void onResponse(Call<ResponseD<CirclePersonBean>> call, Response<ResponseD<CirclePersonBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // The field is reassigned, not copied into. setAttention indexes this same
                    // list, which is also the one the adapter now holds.
                    mCirclePersonBeanList = response.body().getData();
                    mCircleHotPersonAdapter.setCirclePersonBeanList(mCirclePersonBeanList);
                    mCircleHotPersonAdapter.notifyDataSetChanged();
                    rvPerson.scrollToPosition(0);
                }
            }

            @Override
            public void onFailure(Call<ResponseD<CirclePersonBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        switch (type) {
            case AllCode.USER_ITEN_TYE://点击进入动态详情
            // USER_ITEN_TYE and USER_PINLUN_TYE both open the detail page. Request code 10016 must
            // match the case in onActivityResult so likes, comments or a deletion made there come
            // back to this row.
            case AllCode.USER_PINLUN_TYE:
                look_index = position;
                CircleDynamicBean circleBen = (CircleDynamicBean) o;
                // Reports the click with code 3; the like and collect paths use codes 4 and 8.
                CommonUtils.dynamicWeightForOnClick(circleBen.getId(), 3);
                // A non-empty medium id chooses the video detail page, otherwise the normal one.
                // Both use the same request code, so onActivityResult handles them alike.
                if (!StringUtils.isEmpty(circleBen.getMediumId())) {
                    Intent videoIntent = new Intent(mActivity, CircleDetailsVideoActivity.class);
                    videoIntent.putExtra("BEAN", circleBen);
                    startActivityForResult(videoIntent, AllCode.LOOK_VIDEO_REQUEST_CODE);
                } else {
                    Intent go_next_intent = new Intent(mActivity, CircleDetailsNormalActivity.class);
                    go_next_intent.putExtra("BEAN", circleBen);
                    startActivityForResult(go_next_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);
                }
                break;
            case AllCode.USER_TOPIC_TYE://进入话题详情
                // The topic page gets a bean with only id and name filled in from the post.
                CircleDynamicBean circleBent = (CircleDynamicBean) o;
                CircleTopicBean circleTopicBean = new CircleTopicBean();
                circleTopicBean.setId(circleBent.getTopicId());
                circleTopicBean.setName(circleBent.getTopicName());
                Intent intentt = new Intent(mActivity, TopicDetailsActivity.class);
                intentt.putExtra("BEAN", circleTopicBean);
                startActivity(intentt);
                break;
            case AllCode.USER_DIANZHAN_TYE://点赞
                // Passes the post's current like state; showLikeType flips it and updates the
                // count.
                showLikeType("1".equals(((CircleDynamicBean) o).getIsLike()), position);//点赞的个数需要修改

                break;
            case AllCode.USER_LOOK_TYE://个人信息
                CircleDynamicBean circleBenp = (CircleDynamicBean) o;
                Intent intentp = new Intent(mActivity, PersonProfileActivity2.class);
                intentp.putExtra("USERID_KEY", circleBenp.getMemberId());
                startActivity(intentp);
                break;
            case AllCode.USER_PLAY_TYE:
                // Only one player exists at a time. Any player in another row is torn down before
                // play_indx moves, because creadViewView and addVideoView read the new index.
                if (play_indx != -1) {
                    detlView();
                    play_indx = position;
                    initPlayView();
                } else {
                    play_indx = position;
                    initPlayView();
                }
                break;
            case AllCode.USER_MORE_TYE://显示更多操作页面
                look_index = position;
                // Stored for the share callback, which runs later from the share board and has no
                // position of its own.
                mCircleDynamicBean = circleBens.get(look_index);//当次要发布分享的动态
                ImageView imageView = (ImageView) o;
                try {
                    DynamicMorePopuWindow dynamicMorePopuWindow = new DynamicMorePopuWindow(mActivity,
                            circleBens.get(look_index), this);
                    // The menu is 2.5 times the width of the anchor icon; for example, a 40 px
                    // icon gives a 100 px menu. Errors while showing it are only printed.
                    dynamicMorePopuWindow.setWidth((int) (imageView.getWidth() * 2.5));
                    dynamicMorePopuWindow.showOnAnchor(imageView, 1, 0, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AllCode.USER_INTERESTGROUP_TYE://跳转兴趣圈
                CircleDynamicBean circleBeni = (CircleDynamicBean) o;
                InterestListBean interestListBean = new InterestListBean();
                interestListBean.setId(circleBeni.getGroupId());
                Intent intent = new Intent(mActivity, InterestGroupDetailActivity.class);
                intent.putExtra("BEAN", interestListBean);
                startActivity(intent);
                break;
            case AllCode.USER_MATCH_TYE:
                Intent matchIntent = new Intent(mActivity, MatchDetailActivity.class);
                // The post's link URL is what is passed as the match id.
                matchIntent.putExtra("MATCH_ID_KEY", ((CircleDynamicBean) o).getLinkUrl());
                startActivity(matchIntent);
                break;
            case CircleHotPersonAdapter.PERSON_TYPE://进入个人资料
                CirclePersonBean circlePersonBean = (CirclePersonBean) o;
                Intent intentpp = new Intent(mActivity, PersonProfileActivity2.class);
                intentpp.putExtra("USERID_KEY", circlePersonBean.getId());
                startActivity(intentpp);
                break;
            case CircleHotPersonAdapter.ATTETION_TYPE://关注/取消关注
                // Toggles the follow state of the person at this index in the header list.
                setAttention(position);
                break;
            case 99:
                // Only acts when the reported row is the one playing: the player is torn down and
                // the index cleared. Any other position is ignored.
                if (play_indx == position) {
                    detlView();
                    play_indx = -1;
                }
                break;
        }
    }

    /**
     * 赞这个动态
     *
     * @param toLie  当前是否已赞
     * @param inddex 动态下标
     */
    private void showLikeType(boolean toLie, final int inddex) {
        youmeCircleMap.put("dataid", circleBens.get(inddex).getId());
        if (toLie) {//取消赞这个动态
            // An unparsable count is read as 0. Example: "5" becomes "4", while "0" stays "0", so
            // the count never goes below zero.
            int count = ConvertToUtils.toInt(circleBens.get(inddex).getLikes(), 0);
            if (count != 0) {
                circleBens.get(inddex).setLikes((count - 1) + "");
            }
            circleBens.get(inddex).setIsLike("0");
            mInterestGroupDynamicAdapter.notifyItemChanged(inddex + 1, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick", youmeCircleMap);
        } else {
            // Weight code 4 is reported only when liking. The count goes up, for example from "5"
            // to "6".
            CommonUtils.dynamicWeightForOnClick(circleBens.get(inddex).getId(), 4);
            int count = ConvertToUtils.toInt(circleBens.get(inddex).getLikes(), 0);
            circleBens.get(inddex).setLikes((count + 1) + "");
            circleBens.get(inddex).setIsLike("1");
            mInterestGroupDynamicAdapter.notifyItemChanged(inddex + 1, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick", youmeCircleMap);
        }

        // The same endpoint is called whether liking or un-liking; the request carries only the
        // post id.
        APIServiceImp.addDynamicLike(circleBens.get(inddex).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        ShowSERToast();
                    } else if (!response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * 更多操作弹窗回调
     *
     * @param type 操作类型
     */
    @Override
    public void onClick(int type) {
        switch (type) {
            case DynamicMorePopuWindow.SHARE:
                showShare();
                break;
            case DynamicMorePopuWindow.COLLECT:
                youmeCircleMap.put("dataid", circleBens.get(look_index).getId());
                // Only "0" counts as not collected: it becomes "1" and reports weight code 8. Any
                // other value becomes "0". Both directions send the same request.
                if ("0".equals(circleBens.get(look_index).getIsCollect())) {
                    circleBens.get(look_index).setIsCollect("1");
                    CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(), 8);
                    MobclickAgent.onEvent(mActivity, "CircleCollectOnCLick", youmeCircleMap);
                } else {
                    circleBens.get(look_index).setIsCollect("0");
                    MobclickAgent.onEvent(mActivity, "CircleCanceCollectOnCLick", youmeCircleMap);
                }
                shouchang(circleBens.get(look_index).getId());
                break;
            case DynamicMorePopuWindow.DELETE:
                // Delete and report each need a confirming tap on the dialog's second button
                // before anything happens.
                new TwoButDialog(mActivity).setContentText("你确定要删除这条动态吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                delCircle();
                            }
                        }).show();
                break;
            case DynamicMorePopuWindow.REPORT:
                new TwoButDialog(mActivity).setContentText("你确定要举报这条动态吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                jbCircle();
                            }
                        }).show();
                break;
        }
    }

    /**
     * 显示分享
     */
    private void showShare() {

        // The config and action are rebuilt on every share. The board sits at the bottom with five
        // platforms, and a platform tap comes back through onclick(SnsPlatform, SHARE_MEDIA).
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));

        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);


    }


    /**
     * 收藏
     */
    private void shouchang(String dynamicId) {
        // Skipped with no message when offline, even though the collect flag has already been
        // flipped locally. Only a business error from the server shows its message.
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.dynamicCollectOpt(dynamicId, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    if (response.isSuccessful() && response.body() != null && !response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * 删除动态
     */
    private void delCircle() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // The loading dialog is dismissed first in both callbacks.
            showLoad("删除中...");
            APIServiceImp.dynamicDel(circleBens.get(look_index).getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        // The player is torn down before removal because play_indx is a data
                        // index, and after the remove it would point at a different post.
                        videoODest();
                        circleBens.remove(look_index);
                        // Adapter position is look_index + 1 because of the header; the full
                        // refresh that follows rebinds the rows that shifted.
                        mInterestGroupDynamicAdapter.notifyItemRemoved(look_index + 1);
                        mInterestGroupDynamicAdapter.notifyDataSetChanged();
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();
                    // A socket timeout gets its own toast; any other failure gets the generic
                    // error toast.
                    if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                        ShowTimeOutToast();
                    } else {
                        ShowEreToast();
                    }
                }
            });
        } else {
            ShowNoNetWortToast();
        }
    }

    /**
     * 举报动态
     */
    private void jbCircle() {
        // Opens the report screen with the post id and author id; no request is sent from here.
        Intent go_report = new Intent(mActivity, ReportActivity.class);
        go_report.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_CIRCLE);
        go_report.putExtra("RESOURCEID_KEY", circleBens.get(look_index).getId());
        go_report.putExtra("USERID_KEY", circleBens.get(look_index).getMemberId());
        startActivity(go_report);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the row unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AllCode.LOOK_VIDEO_REQUEST_CODE://修改动态内容然后返回
                    if (data != null) {
                        // The detail page signals a deletion through the result Intent's action;
                        // that row is then removed the same way delCircle removes it.
                        if ("DEL_CIRCLE_KEY".equals(data.getAction())) {//删除的动态
                            videoODest();
                            circleBens.remove(look_index);
                            mInterestGroupDynamicAdapter.notifyItemRemoved(look_index + 1);
                            mInterestGroupDynamicAdapter.notifyDataSetChanged();
                        } else {
                            // Guards against a list emptied by a refresh while the detail page was
                            // open; otherwise upItemView would index an empty list.
                            if (circleBens == null || circleBens.size() <= 0) {
                                return;
                            }
                            CircleDynamicBean circleDynamicBean = (CircleDynamicBean) data.getSerializableExtra("BEAN");
                            if (circleDynamicBean != null) {
                                upItemView(circleDynamicBean);//更新视图
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 更新视图
     *
     * @param circleDynamicBean 详情页返回的动态
     */
    private void upItemView(CircleDynamicBean circleDynamicBean) {
        // Copies five fields returned by the detail page into the row at look_index and redraws
        // only that row with a payload.
        circleBens.get(look_index).setIsCollect(circleDynamicBean.getIsCollect());
        circleBens.get(look_index).setLikes(circleDynamicBean.getLikes());
        circleBens.get(look_index).setIsLike(circleDynamicBean.getIsLike());
        circleBens.get(look_index).setCommentsNum(circleDynamicBean.getCommentsNum());
        circleBens.get(look_index).setIsAttention(circleDynamicBean.getIsAttention());
        mInterestGroupDynamicAdapter.notifyItemChanged(look_index + 1, "VIDEO_ITEM_UP");
    }

    /**
     * 销毁视频
     */
    private void detlView() {
        // The holder is null when the row is not currently laid out. In that case the player is
        // still destroyed but is not removed from any container. play_indx is left for the caller
        // to reset.
        if (fullAliyunVodPlayView != null) {
            FriendsCircleDynamicAdapter.ViewHolderType_4 holder = (FriendsCircleDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
            fullAliyunVodPlayView.onDestroy();
            if (holder != null) {
                holder.rlVideo.removeView(fullAliyunVodPlayView);
            }
            fullAliyunVodPlayView = null;
        }
    }

    /**
     * 获取ViewHolder（列表带头部，位置加一）
     *
     * @param index 数据下标
     * @return 对应的ViewHolder
     */
    private FriendsCircleDynamicAdapter.ViewHolder getViewHolder(int index) {
        // Converts a data index to an adapter position by adding one for the header, then asks for
        // the holder currently bound at that position.
        FriendsCircleDynamicAdapter.ViewHolder holder = (FriendsCircleDynamicAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index + 1);
        return holder;
    }

    /**
     * 创建播放视频的View
     */
    private void creadViewView() {
        // Builds a new player for the post at play_indx, hides its full-screen button, and starts
        // playback of that post's medium id.
        fullAliyunVodPlayView = new FullAliyunVodPlayView(mActivity);
        fullAliyunVodPlayView.gonFullButton();
        fullAliyunVodPlayView.setVideoTypeTwoID(circleBens.get(play_indx).getMediumId());
        fullAliyunVodPlayView.autPlay();
    }

    private void addVideoView() {
        // Puts the player into the video container of the row at play_indx, so creadViewView must
        // have run first.
        FriendsCircleDynamicAdapter.ViewHolderType_4 holder = (FriendsCircleDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        holder.rlVideo.addView(fullAliyunVodPlayView);
    }

    private void initPlayView() {
        // The order matters: the player must exist before it can be added to the row.
        creadViewView();
        addVideoView();
    }

    /**
     * 销毁视频
     */
    private void videoODest() {
        // Does nothing when no row is playing. It is called on delete, pause, view destruction and
        // destroy.
        if (play_indx != -1) {
            detlView();
            play_indx = -1;
        }
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Shares the post captured when the more-menu opened, not the one at look_index now.
        new ShareCircle2(getActivity(), mCircleDynamicBean, share_media).share();
    }

    @Override
    public void onDestroy() {
        // videoODest is a no-op when nothing plays, so calling it in both onDestroyView and
        // onDestroy is harmless.
        videoODest();
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        videoODest();
        super.onDestroyView();
    }

    @Override
    public String[] filterActions() {
        // The broadcast action this fragment subscribes to; onReceive handles it.
        return new String[]{"ACTION_PUBLISH_DYNAMIC",
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_PUBLISH_DYNAMIC":
                // Publishing a new post reloads page 1 so the new post appears at the top.
                refreshData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                // Refetches the recommended people into the header.
                MobclickAgent.onEvent(mActivity, "CircleFriendChange");
                memberRecommend();
                break;
            case R.id.tv_person_more:
                MobclickAgent.onEvent(mActivity, "CircleGoIntoAddFriend");
                starNexActivty(AddFriendActivity.class);
                break;
        }

    }

    /**
     * 设置关注
     *
     * @param position 人物下标
     */
    private void setAttention(int position) {
        // Flips the state "1" to "0" and "0" to "1", leaving any other value as it is, then
        // redraws that person with an "ATTENTION" payload. One request serves both directions. The
        // reply message is only logged, and the loading dialog closes in both callbacks.
        showLoad("处理中...");
        switch (mCirclePersonBeanList.get(position).getState()) {
            case "1":
                mCirclePersonBeanList.get(position).setState("0");
                break;
            case "0":
                mCirclePersonBeanList.get(position).setState("1");
                break;
        }
        mCircleHotPersonAdapter.notifyItemChanged(position, "ATTENTION");

        APIServiceImp.addAttention(mCirclePersonBeanList.get(position).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Logger.e(response.body().getMsg());
                } else if (response.body() != null) {
                    Logger.e(response.body().getMsg());
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });

    }


    /**
     * Timing for the analytics event: starTime is set on resume or when the fragment is shown, and
     * duration is computed on pause or when it is hidden.
     */
    private long duration = 0;
    private long starTime = 0;


    @Override
    public void onResume() {
        // While hidden, the timer is not restarted; onHiddenChanged(false) restarts it instead.
        if (!myHidden){
            starTime = System.currentTimeMillis();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The player is stopped on every pause, whether or not the fragment is hidden.
        videoODest();
        if (starTime != 0 && !myHidden) {
            duration = System.currentTimeMillis() - starTime;
            Map<String, String> map_value = new HashMap<>();
            map_value.put("type", "好友圈浏览时长");
            // Reports whole seconds. For example, 95,400 ms gives duration / 1000 = 95, which
            // becomes "95" and then 95. starTime is not cleared, and a 0 starTime means no timing
            // has started.
            MobclickAgent.onEventValue(mActivity, "CircleFriendTime", map_value, ConvertToUtils.toInt(duration / 1000 + "", 0));
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding reports the time since starTime with the same event as onPause; showing starts a
        // new timing period.
        myHidden = hidden;
        if (hidden){
            if (starTime != 0) {
                duration = System.currentTimeMillis() - starTime;
                Map<String, String> map_value = new HashMap<>();
                map_value.put("type", "好友圈浏览时长");
                MobclickAgent.onEventValue(mActivity, "CircleFriendTime", map_value, ConvertToUtils.toInt(duration / 1000 + "", 0));
            }
        }else {
            starTime = System.currentTimeMillis();
        }
        super.onHiddenChanged(hidden);
    }


}
