/*
 * Shows one circle topic: a header filled from the CircleTopicBean in the "BEAN" extra and then
 * refreshed from the server, above a paged list of the topic's dynamics. The list grows as the
 * user scrolls and starts over from page 1 on pull-to-refresh, on a publish broadcast or on a new
 * intent. Row events come from the adapter through onItemClick, keyed by AllCode type constants.
 * They act on the shared circleBens list by position, and look_index remembers which row a detail
 * screen, the more-popup or a delete refers to. One inline video player at a time is attached to
 * the row at play_indx. It is torn down on pause, on destroy, when that row is deleted, and before
 * another row starts playing. Likes, follows and collections change the local row and redraw it
 * first, then send the request, and onPause reports the time spent on the screen to analytics.
 */
package android.youma.com.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.InterestGroupDynamicAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.InterestListBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.DynamicMorePopuWindow;
import android.youma.com.ui.pop.PublishDynamicPopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.ShareCircle2;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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
 * Acts as its own listener for four callback kinds: view clicks, adapter row events, more-popup
 * buttons and the share board's platform choice. The fields below are therefore read and written
 * from all of those paths.
 */
public class TopicDetailsActivity extends BaseActivity implements View.OnClickListener, IOnItemClick, DynamicMorePopuWindow.OnButtonOnClick, ShareBoardlistener {

    /**
     * Layout hook for BaseActivity; the ids looked up in initView must exist in this layout.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_topic_detail);

    }

    /**
     * Title bar whose alpha follows the collapse of the app bar in the offset listener.
     */
    private RelativeLayout rlTitleWhite;
    private RelativeLayout rlTitleTran;

    /**
     * Header block whose height bounds the scroll range over which the title fade is updated.
     */
    private LinearLayout llHeader;
    private AppBarLayout mAppBarLayout;
    private ImageView ivPublishDynamic;
    private SimpleDraweeView sdBg;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPersonNum;
    private TextView tvDescription;

    /**
     * List with a footer that shows loading or end state and asks for further pages through
     * OnLoadMoreListener.
     */
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private InterestGroupDynamicAdapter mInterestGroupDynamicAdapter;

    /**
     * Created on the first publish tap and reused afterwards; its fl_video and fl_photo buttons
     * report back through onClick(View), which dismisses it.
     */
    private PublishDynamicPopuWindow mPublishDynamicPopuWindow;

    /**
     * Binds the views and wires the app bar so that pull-to-refresh works only when the header is
     * fully expanded and the title bar fades in as the header collapses.
     */
    @Override
    protected void initView() {
        setLeftButOnClickLister(this);

        rlTitleWhite = (RelativeLayout) findview(R.id.title_root_view);
        rlTitleTran = (RelativeLayout) findview(R.id.title_root_view2);
        llHeader = (LinearLayout) findview(R.id.ll_header);

        mAppBarLayout = (AppBarLayout) findview(R.id.app_bar_layout);
        ivPublishDynamic = (ImageView) findview(R.id.iv_new_dynamic);
        sdBg = (SimpleDraweeView) findview(R.id.iv_top_bg);
        tvTitle = (TextView) findview(R.id.tv_title);
        tvContent = (TextView) findview(R.id.tv_content);
        tvPersonNum = (TextView) findview(R.id.tv_person_num);
        tvDescription = (TextView) findview(R.id.tv_description);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);

        ivPublishDynamic.setOnClickListener(this);
        // The status bar height does not change while the listener lives, so it is read once and
        // captured by the listener.
        final int sysBarHeight = AppUtil.getStatusBarHeight(this);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative as it
                // collapses. Allowing refresh only at 0 keeps the pull gesture from competing with
                // scrolling of a partly collapsed header.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

                // While the scrolled distance plus the status bar is still inside the header,
                // alpha grows linearly with the scroll. For example, an image of 600 px, a title
                // bar of 150 and a status bar of 50 give a range of 400, so an offset of -200 sets
                // alpha 0.5. Once the condition fails, the last alpha that was set stays.
                if (-verticalOffset + sysBarHeight < llHeader.getHeight()) {
                    rlTitleWhite.setAlpha((float) -verticalOffset / (sdBg.getHeight() - rlTitleWhite.getHeight() - sysBarHeight));
                    title_view.setAlpha((float) -verticalOffset / (sdBg.getHeight() - rlTitleWhite.getHeight() - sysBarHeight));
                }
            }

        });



    }

    /**
     * Topic shown here; it starts as the intent's copy and is replaced by the server's copy in
     * getDetailData. loadData sends no request while it is null.
     */
    private CircleTopicBean mCircleTopicBean;

    /**
     * Reuses this instance for another topic: the new bean redraws the header and the list reloads
     * page 1 with clean set, so the previous topic's rows are dropped once a successful answer
     * arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCircleTopicBean = (CircleTopicBean) intent.getSerializableExtra("BEAN");
        if (mCircleTopicBean != null) {
            setData();
            getDetailData();
        }

        // setRefreshing does not call the refresh listener, so the spinner is shown by hand here;
        // loadData turns it off in both its response and failure callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1,true);
    }

    /**
     * Analytics attributes reused for like and collect events; the "dataid" entry is overwritten
     * with the current row's id before each event.
     */
    private HashMap<String, String> youmeCircleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCircleTopicBean = (CircleTopicBean) getIntent().getSerializableExtra("BEAN");
        super.onCreate(savedInstanceState);

        // setData writes into views that initView binds, so it runs only after super.onCreate; the
        // detail request then replaces the header with the server's version.
        if (mCircleTopicBean != null) {
            setData();
            getDetailData();
        }

        // The adapter starts on the shared circleBens list and reports row taps back to
        // onItemClick.
        mInterestGroupDynamicAdapter = new InterestGroupDynamicAdapter(mActivity);
        mInterestGroupDynamicAdapter.setCircleBens(circleBens);
        mInterestGroupDynamicAdapter.setIOnItemClick(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mInterestGroupDynamicAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number moves forward before the request. loadData steps it back when
                // that page comes back empty or fails, so the next scroll asks for the same page
                // again.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });

        // Moves the refresh spinner's resting position to 105 dp from the top.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, DisplayUtil.dip2px(mActivity, 105));
        // A pull reloads both the topic header and the first page of dynamics.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetailData();
                refreshData();
            }
        });
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1,true);
        youmeCircleMap = new HashMap<>();
        // The "type" entry stays the same for every event sent with this map.
        youmeCircleMap.put("type", "话题详情");
    }

    /**
     * Fetches the topic by id and redraws the header from the result. A failed call, an
     * unsuccessful body or null data leaves the current header as it is.
     */
    private void getDetailData() {
        APIServiceImp.getTopicDetail(mCircleTopicBean.getId(), new Callback<ResponseT<CircleTopicBean>>() {
            @Override
            public void onResponse(Call<ResponseT<CircleTopicBean>> call, Response<ResponseT<CircleTopicBean>> response) {
                {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        CircleTopicBean topicBean = response.body().getData();
                        if (topicBean != null) {
                            mCircleTopicBean = topicBean;
                            setData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<CircleTopicBean>> call, Throwable t) {

            }
        });
    }

    /**
     * 1-based number of the last page asked for; onLoadMore raises it and loadData resets it to 1
     * or steps it back.
     */
    private int mPageNum = 1;
    /**
     * Rows loaded so far, in server order; adapter positions index straight into this list.
     */
    private List<CircleDynamicBean> circleBens = new ArrayList<>();

    /**
     * Copies the topic into the header views. The name is wrapped in # marks, so a name "run"
     * shows as "#run#", and the hot count gets a text suffix.
     */
    private void setData() {
        sdBg.setImageURI(mCircleTopicBean.getTopicImage());
        tvTitle.setText("#" + mCircleTopicBean.getName() + "#");
        tvContent.setText(mCircleTopicBean.getTopicDetail());
        tvDescription.setText(mCircleTopicBean.getDescription());
        tvPersonNum.setText(mCircleTopicBean.getHot() + "热度");
    }

    /**
     * Reloads page 1, replacing the list. When at least a full page was already shown, the footer
     * is put back into its loading state first, so an earlier end marker does not stop later
     * paging.
     */
    private void refreshData() {
        if (circleBens.size() >= page_size) {
            mRecyclerView.setLoading();
        }
        loadData(1,true);
    }

    /**
     * Requests one page of this topic's dynamics. With clean true, a successful answer replaces
     * the list and sets mPageNum to 1; with clean false, the answer is appended.
     */
    public void loadData(int pageNum, final boolean clean) {

        if (mCircleTopicBean != null) {
            APIServiceImp.getDynamicList(null, mCircleTopicBean.getId(), null, pageNum, page_size, new Callback<ResponseT<ResurtT<CircleDynamicBean>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Response<ResponseT<ResurtT<CircleDynamicBean>>> response) {
                    try {
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            ResurtT<CircleDynamicBean> data = response.body().getData();

                            // A total of 0 means the topic has no dynamics at all, so the list is
                            // emptied and the footer shows the empty text, whatever page was asked
                            // for.
                            if (data.getTotal() == 0) {
                                circleBens.clear();
                                mInterestGroupDynamicAdapter.clearData();
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                // Old rows are cleared only after a successful, non-empty answer,
                                // so a failed refresh keeps the previous rows on screen.
                                if (clean) {
                                    mPageNum = 1;
                                    circleBens.clear();
                                    mInterestGroupDynamicAdapter.clearData();
                                }
                                circleBens.addAll(data.getResult());
                                // An empty page past the end steps the counter back and marks the
                                // footer as ended. For example, with pages 1 and 2 loaded,
                                // mPageNum is 3 during the request; page 3 comes back empty and
                                // mPageNum returns to 2.
                                if (data.getResult().size() == 0) {
                                    mPageNum -= 1;
                                    mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                                } else {
                                    mInterestGroupDynamicAdapter.setCircleBens(circleBens);
                                }

                                mInterestGroupDynamicAdapter.notifyDataSetChanged();
                            }
                        } else if (!clean) {
                            mPageNum -= 1;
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
                    if (!clean) {
                        mPageNum -= 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Adapter position of the row that hosts the player, or -1 when nothing plays.
     */
    protected int play_indx = -1;
    /**
     * Adapter position of the row last opened, followed or acted on through the more-popup.
     */
    protected int look_index = 0;

    @Override
    public void onItemClick(int position, int type, Object o) {
        switch (type) {
            case AllCode.USER_ITEN_TYE: // 跳转详情页
            case AllCode.USER_PINLUN_TYE: // 跳转到新的详情页
                // look_index remembers the opened row so that the result can update or
                // remove it.
                look_index = position;
                CircleDynamicBean circleBen = (CircleDynamicBean) o;

                // Records the open with CommonUtils before the detail screen starts.
                CommonUtils.dynamicWeightForOnClick(circleBen.getId(), 3);

                // Rows with a media id open the video detail screen and others the normal one.
                // Both use the same request code, so onActivityResult treats their results alike.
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
            case AllCode.USER_ATTENTION_TYE: // 关注

                look_index = position;
                setAttention(position);
                break;
            case AllCode.USER_DIANZHAN_TYE: // like
                boolean isLike1 = "1".equals(((CircleDynamicBean) o).getIsLike());
                showLikeType(isLike1, position);
                break;
            case AllCode.USER_LOOK_TYE: // 查看用户详情
                CircleDynamicBean circleBenp = (CircleDynamicBean) o;
                Intent intentp = new Intent(mActivity, PersonProfileActivity2.class);
                intentp.putExtra("USERID_KEY", circleBenp.getMemberId());
                startActivity(intentp);
                break;
            case AllCode.USER_PLAY_TYE: // 播放
                // Only one player exists at a time: an active one is destroyed before a player is
                // built for the new row.
                if (play_indx != -1) {
                    detlView();
                    play_indx = position;
                    initPlayView();
                } else {
                    play_indx = position;
                    initPlayView();
                }

                break;
            case AllCode.USER_MORE_TYE:
                look_index = position;
                // Kept for the share callback, which receives no row argument.
                mCircleDynamicBean = circleBens.get(look_index);
                ImageView imageView = (ImageView) o;
                try {
                    DynamicMorePopuWindow dynamicMorePopuWindow = new DynamicMorePopuWindow(mActivity, circleBens.get(look_index), this);
                    // The popup is 2.5 times as wide as the button, so a 40 px button gives a 100
                    // px popup.
                    dynamicMorePopuWindow.setWidth((int) (imageView.getWidth() * 2.5));
                    dynamicMorePopuWindow.showOnAnchor(imageView, 1, 0, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AllCode.USER_INTERESTGROUP_TYE:
                // 点击兴趣组
                CircleDynamicBean circleBeni = (CircleDynamicBean) o;
                //跳转到详情页
                InterestListBean interestListBean = new InterestListBean();
                interestListBean.setId(circleBeni.getGroupId());
                Intent intent = new Intent(mActivity, InterestGroupDetailActivity.class);
                intent.putExtra("BEAN", interestListBean);
                startActivity(intent);
                break;
            case AllCode.USER_MATCH_TYE:
                Intent matchIntent = new Intent(mActivity, MatchDetailActivity.class);
                matchIntent.putExtra("MATCH_ID_KEY", ((CircleDynamicBean) o).getLinkUrl());
                startActivity(matchIntent);
                break;
            case 99:
                // For type 99, the player is torn down only when the event's row is the one
                // playing.
                if (play_indx == position) {
                    detlView();
                    play_indx = -1;
                }
                break;
            default:
                break;
        }
    }

    // 关注
    private void setAttention(int position) {
        // Flips the follow flag locally and redraws the row before the request is sent. Values
        // other than "1" and "0" leave the flag unchanged but still send the request. The response
        // is only logged before the loading dialog closes.
        showLoad("处理中...");
        switch (circleBens.get(position).getIsAttention()) {
            case "1":
                circleBens.get(position).setIsAttention("0");
                break;
            case "0":
                circleBens.get(position).setIsAttention("1");

                CommonUtils.dynamicWeightForOnClick(circleBens.get(position).getId(), 7);

                break;
            default:
                break;
        }
        // The same payload string is used for every in-place row update in this class.
        mInterestGroupDynamicAdapter.notifyItemChanged(position, "VIDEO_ITEM_UP");
        APIServiceImp.addAttention(circleBens.get(position).getMemberId(), new Callback<ResponsBase>() {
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

    // 动态喜欢
    private void showLikeType(boolean type, final int index) {
        // type is the row's current liked state. The count and flag change at once, and the server
        // is told afterwards. For example, likes "5" while liked becomes "4" and "0". A count of 0
        // is not lowered, and a count that does not convert uses the fallback 0 passed to toInt.
        youmeCircleMap.put("dataid", circleBens.get(index).getId());
        if (type) {
            int count = ConvertToUtils.toInt(circleBens.get(index).getLikes(), 0);
            if (count != 0) {
                circleBens.get(index).setLikes(count - 1 + "");
            }
            circleBens.get(index).setIsLike("0");
            mInterestGroupDynamicAdapter.notifyItemChanged(index, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick", youmeCircleMap);
        } else {
            CommonUtils.dynamicWeightForOnClick(circleBens.get(index).getId(), 4);
            int count = ConvertToUtils.toInt(circleBens.get(index).getLikes(), 0);
            circleBens.get(index).setLikes(count + 1 + "");
            circleBens.get(index).setIsLike("1");
            mInterestGroupDynamicAdapter.notifyItemChanged(index, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick", youmeCircleMap);
        }
        // The same request is sent for like and unlike; only a body that reports no success
        // produces a toast, and a failed call shows the timeout toast.
        APIServiceImp.addDynamicLike(circleBens.get(index).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (!response.body().isSuccess()) {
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

    // 更多弹窗按钮的点击监听
    @Override
    public void onClick(int type) {
        // Handles the more-popup buttons; each one acts on the row at look_index, which was set
        // when the popup opened.
        switch (type) {
            case DynamicMorePopuWindow.SHARE:
                showShare();
                break;
            case DynamicMorePopuWindow.COLLECT:
                youmeCircleMap.put("dataid", circleBens.get(look_index).getId());
                // The collect flag is toggled locally first, and shouchang then sends the request.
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
                // Deleting and reporting both ask for confirmation in a dialog before acting.
                new TwoButDialog(mActivity).setContentText("你确定要删除这条动态吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        delCircle();
                    }
                }).show();
                break;
            case DynamicMorePopuWindow.REPORT:
                new TwoButDialog(mActivity).setContentText("你确定要举报这条动态吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        jbCircle();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    // 分享
    private ShareAction shareAction;
    private ShareBoardConfig config;

    /**
     * Opens the share board at the bottom with five platforms. The chosen platform comes back
     * through onclick, which shares mCircleDynamicBean.
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);

        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    private void shouchang(String dynamicId) {
        // The request is skipped when no network is reported; a body that reports no success is
        // shown as a toast.
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.dynamicCollectOpt(dynamicId, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    if (response.body() != null && !response.body().isSuccess()) {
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

    // 删除动态
    private void delCircle() {
        // Deletes the row at look_index on the server. The row is removed locally only after
        // success, so a failure leaves the list as it was.
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("删除中...");
            APIServiceImp.dynamicDel(circleBens.get(look_index).getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        // Playback stops before the list changes, so the player is detached before
                        // rows shift.
                        videoODest();
                        circleBens.remove(look_index);
                        mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                        // Rows after the removed one move up by one position, so their bindings
                        // are refreshed.
                        mInterestGroupDynamicAdapter.notifyItemRangeChanged(look_index, circleBens.size() - look_index + 1);
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();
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

    // 举报动态
    private void jbCircle() {
        // Opens the report screen for the row at look_index, passing the dynamic's id and its
        // author's id.
        Intent go_report = new Intent(mActivity, ReportActivity.class);
        go_report.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_CIRCLE);
        go_report.putExtra("RESOURCEID_KEY", circleBens.get(look_index).getId());
        go_report.putExtra("USERID_KEY", circleBens.get(look_index).getMemberId());
        startActivity(go_report);
    }


    ////////////////////////////播放视频/////////////////////////////////

    private FullAliyunVodPlayView fullAliyunVodPlayView;

    /**
     * duration and starTime time one visible stretch of the screen for the analytics event in
     * onPause.
     */
    private long duration = 0;
    private long starTime = 0;

    /**
     * Destroys the player and detaches it from the view that holds it. Nulling the field turns later
     * calls into no-ops until a new player is made.
     */
    private void detlView() {
        if (fullAliyunVodPlayView != null) {
            fullAliyunVodPlayView.onDestroy();
            if (fullAliyunVodPlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fullAliyunVodPlayView.getParent()).removeView(fullAliyunVodPlayView);
            }
            fullAliyunVodPlayView = null;
        }
    }

    /**
     * Returns the holder bound at that adapter position, or null when the row has no view on
     * screen.
     */
    private InterestGroupDynamicAdapter.ViewHolder getViewHolder(int index) {
        InterestGroupDynamicAdapter.ViewHolder holder = (InterestGroupDynamicAdapter.ViewHolder)
                mRecyclerView.findViewHolderForAdapterPosition(index);
        return holder;
    }

    /**
     * Builds a player for the row at play_indx from its media id and starts playback; play_indx
     * must already be set.
     */
    private void creadViewView() {
        fullAliyunVodPlayView = new FullAliyunVodPlayView(mActivity);
        fullAliyunVodPlayView.gonFullButton();
        fullAliyunVodPlayView.setVideoTypeTwoID(circleBens.get(play_indx).getMediumId());
        fullAliyunVodPlayView.autPlay();
    }

    /**
     * Puts the player into the row's video container. The cast expects the holder at play_indx to
     * be the adapter's video row type.
     */
    private void addVideoView() {
        InterestGroupDynamicAdapter.ViewHolderType_4 holder = (InterestGroupDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        holder.rlVideo.addView(fullAliyunVodPlayView);
    }

    /**
     * The player must exist before it can be added to the row, so creation comes first.
     */
    private void initPlayView() {
        creadViewView();
        addVideoView();
    }

    // 停止视频
    private void videoODest() {
        // Does nothing when no video plays, which lets pause, destroy and row removal all call it.
        if (play_indx != -1) {
            detlView();
            play_indx = -1;
        }
    }

    /**
     * Row chosen through the more-popup; the share callback reads it.
     */
    private CircleDynamicBean mCircleDynamicBean;

    // 分享面板的平台点击回调
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Builds the share from the row chosen in the more-popup and the picked platform.
        new ShareCircle2(mActivity, mCircleDynamicBean, share_media).share();
    }

    //////////////////////////////点击事件/////////////////////////////////

    @Override
    public void onClick(View v) {
        // Handles the back button, the publish button and the two buttons of the publish popup.
        switch (v.getId()) {
            case R.id.left_but_view:
                onBackPressed();
                break;
            case R.id.iv_new_dynamic:
                // A topic state of "0" blocks publishing. Not having joined the topic's interest
                // group also blocks it and offers to join instead.
                if ("0".equals(mCircleTopicBean.getState())) {
                    shortToast("话题已经结束，不能发表新动态");
                    return;
                }
                if ("0".equals(mCircleTopicBean.getIsJoin())) {
                    String tips = "您还没有参与该兴趣组，不能参与讨论。是否加入兴趣组 " + mCircleTopicBean.getInterestGroupName();
                    SpannableString spanString = new SpannableString(tips);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#8EC31F"));
                    // The span colors the tip from index 26 to the end; 26 is the length of the
                    // fixed text before the group name, so it has to change with that text.
                    spanString.setSpan(span, 26, tips.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    new TwoButDialog(mActivity).setContentText(spanString)
                            .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                @Override
                                public void onClick(TwoButDialog twoButDialog) {
                                    twoButDialog.dismiss();
                                    joininterestGroup();
                                }
                            }).setTwo_but_2Text("加入").show();
                    return;
                }
                if (mPublishDynamicPopuWindow == null) {
                    mPublishDynamicPopuWindow = new PublishDynamicPopuWindow(mActivity, this);
                }
                mPublishDynamicPopuWindow.showPopWin(mActivity);
                break;
            case R.id.fl_video:
                // Video publishing needs a rank of at least 2 from the locally stored user; a rank
                // that does not convert falls back to 1 and is refused.
                NewUserBen user = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
                int rank = ConvertToUtils.toInt(user.getRank(), 1);
                if (rank < 2) {
                    shortToast("达到LV2级才能发布视频哟~");
                    return;
                }

                Intent go_releasce_video_intent = new Intent(mActivity, ReleaseCircleVideoActivity.class);
                // Both publish screens get the group id, the topic id and the topic name, so the
                // new dynamic is filed under this topic.
                go_releasce_video_intent.putExtra("iGroupId", mCircleTopicBean.getInterestGroupId());
                go_releasce_video_intent.putExtra("topicId",mCircleTopicBean.getId());
                go_releasce_video_intent.putExtra("topicName",mCircleTopicBean.getName());
                startActivity(go_releasce_video_intent);
                mPublishDynamicPopuWindow.dismiss();
                break;
            case R.id.fl_photo:
                Intent go_releasce_intent = new Intent(mActivity, ReleaseCircleActivity.class);
                go_releasce_intent.putExtra("iGroupId", mCircleTopicBean.getInterestGroupId());
                go_releasce_intent.putExtra("topicId",mCircleTopicBean.getId());
                go_releasce_intent.putExtra("topicName",mCircleTopicBean.getName());
                startActivity(go_releasce_intent);
                mPublishDynamicPopuWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Joins the topic's interest group and, on success, reloads the topic so that its join state
     * updates and the publish checks pass.
     */
    private void joininterestGroup() {
        showLoad("处理中...");
        APIServiceImp.joinInterestGroup(mCircleTopicBean.getInterestGroupId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isRealSuccess()) {
                    shortToast("加入兴趣组成功");
                    getDetailData();
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AllCode.LOOK_VIDEO_REQUEST_CODE:
                    if (data != null) {
                        if ("DEL_CIRCLE_KEY".equals(data.getAction())) {
                            videoODest();
                            circleBens.remove(look_index);
                            mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                            mInterestGroupDynamicAdapter.notifyItemRangeChanged(look_index, circleBens.size() - look_index + 1);
                        } else if (circleBens != null && circleBens.size() > 0) {
                            CircleDynamicBean circleDynamicBean = (CircleDynamicBean) data.getSerializableExtra("BEAN");
                            if (circleDynamicBean != null) {
                                upItemView(circleDynamicBean);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Copies only the fields a detail screen can change into the row at look_index, keeps its
     * other data, and redraws the row.
     */
    private void upItemView(CircleDynamicBean circleDynamicBean) {
        circleBens.get(look_index).setIsCollect(circleDynamicBean.getIsCollect());
        circleBens.get(look_index).setLikes(circleDynamicBean.getLikes());
        circleBens.get(look_index).setIsLike(circleDynamicBean.getIsLike());
        circleBens.get(look_index).setCommentsNum(circleDynamicBean.getCommentsNum());
        circleBens.get(look_index).setIsAttention(circleDynamicBean.getIsAttention());

        mInterestGroupDynamicAdapter.notifyItemChanged(look_index, "VIDEO_ITEM_UP");
    }

    @Override
    public void onDestroy() {
        // Releases the player before the activity goes away.
        videoODest();
        super.onDestroy();
    }

    @Override
    public String[] filterActions() {
        // A published-dynamic broadcast reaches onReceive and reloads the list from page 1.
        return new String[]{"ACTION_PUBLISH_DYNAMIC"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_PUBLISH_DYNAMIC":
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a push, the main screen is started before finishing, so
        // going back leads there.
        if (getIntent().hasExtra("FROM_PUSH")) {
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }

    @Override
    protected void onResume() {
        // Start of the visible stretch timed in onPause.
        starTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        videoODest();

        if (starTime != 0) {
            // Reported in whole seconds: 12,800 ms gives "12", which toInt turns into 12.
            duration = System.currentTimeMillis() - starTime;
            Map<String, String> map_value = new HashMap<>();
            map_value.put("type", "单个话题浏览时长");
            map_value.put("dataId", mCircleTopicBean.getId());
            map_value.put("topicName", mCircleTopicBean.getName());
            MobclickAgent.onEventValue(mActivity, "CircleTopicTime", map_value, ConvertToUtils.toInt(duration / 1000 + "", 0));
        }
        super.onPause();
    }
}
