/*
 * Shows the signed-in user's collected circle posts as a paged list with pull-to-refresh, and
 * handles every action a row offers. Data flows from APIServiceImp.getCollectDynamicList through
 * loadData into circleBens, which is the same list the adapter renders, so list indices and
 * adapter positions match. Row taps come back through onItemClick and record look_index. Later
 * callbacks (the more-popup buttons, the confirm dialogs, delete, report and the result from a
 * detail page) all act on the item at that index. A single inline video player is tracked by
 * play_indx and is detached whenever the item leaves, the list shifts or the fragment pauses or
 * goes away.
 */
package android.youma.com.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.InterestGroupDynamicAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.InterestListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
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
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.DynamicMorePopuWindow;
import android.youma.com.util.AllCode;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's item-click listener, as the listener for the more-popup's buttons and as
 * the listener for the share board's platform choice, so all three kinds of event come through
 * this one instance.
 */
public class CollectCircleDynamicFragment extends BaseFragment implements IOnItemClick, DynamicMorePopuWindow.OnButtonOnClick, ShareBoardlistener {
    public static final String TAG = CollectCircleDynamicFragment.class.getSimpleName();
    RecyclerViewWithFooter mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private InterestGroupDynamicAdapter mInterestGroupDynamicAdapter;
    /**
     * Cleared on the first onActivityCreated so views are bound and page one is requested only
     * once, even if the activity is created again while this instance lives on.
     */
    private boolean isFrist = true;
    /**
     * The last page asked for, counted from 1. Load-more raises it and refresh resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Shared with the adapter through setCircleBens, so every add, remove or flag change here is
     * what the adapter shows once it is notified.
     */
    private List<CircleDynamicBean> circleBens = new ArrayList<>();

    /**
     * Adapter position of the row holding the inline player, or -1 when nothing plays.
     */
    protected int play_indx = -1;
    /**
     * Position of the row whose action is in progress. onClick, delCircle, jbCircle,
     * onActivityResult and upItemView all read it instead of taking a position.
     */
    protected int look_index = 0;


    /**
     * At most one player exists. detlView destroys it and sets this back to null.
     */
    private FullAliyunVodPlayView fullAliyunVodPlayView;
    /**
     * Parameters for the Umeng analytics events. "type" stays fixed while "dataid" is overwritten
     * before each event.
     */
    private HashMap<String, String> youmeCircleMap;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the inherited field and reused, so the layout and its bound
        // children survive the view being recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_friends_circle_dynamic, container, false);
        }
        MainScreen="动态收藏";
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
        // findview looks inside the view kept by onCreateView, so this must run after it.
        mRecyclerView =  findview(R.id.recycleview);
        mSwipeRefreshLayout = findview(R.id.swipe_refresh_widget);

        flNodata = findview(R.id.fl_no_data);
        ivNodata = findview(R.id.iv_no_data_search);
        tvNodata = findview(R.id.tv_no_data_search);
        // The empty-state image and text are set once here and shown by loadData only when the
        // server reports no collected posts at all.
        ivNodata.setImageResource(R.drawable.ic_no_data2);
        tvNodata.setText("你还没有收藏动态哦~");
    }



    @Override

    public void initData() {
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
                // The page number is raised before the request. loadData lowers it again if that
                // page comes back empty or fails.
                mPageNum++;
                loadData(mPageNum,false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setLoading is called on the footer only when the list holds at least page_size
                // items before page one is reloaded.
                if (circleBens.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1,true);
            }
        });
        // Shows the spinner for the first load; every path in loadData's callbacks turns it off
        // again.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1,true);
        youmeCircleMap=new HashMap<>();
        youmeCircleMap.put("type","动态收藏");
    }


    /**
     * Requests one page of collected posts. With clean true the current list is replaced,
     * otherwise the results are appended. The page counter and footer are adjusted from what comes
     * back.
     */
    public void loadData(int pager, final boolean clean) {
        APIServiceImp.getCollectDynamicList(pager,page_size, new Callback<ResponseT<ResurtT<CircleDynamicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Response<ResponseT<ResurtT<CircleDynamicBean>>> response) {
                try {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        ResurtT<CircleDynamicBean> data = response.body().getData();
                        // A total of zero swaps the whole list for the empty-state view, whatever
                        // page was asked for.
                        if(data.getTotal()==0){
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                       }else{
                            // The old items are cleared only after a good, non-empty response, so
                            // a refresh that fails leaves the current list on screen.
                            if (clean == true) {
                                mPageNum=1;
                                circleBens.clear();
                                mInterestGroupDynamicAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            circleBens.addAll(data.getResult());
                            // An empty page marks the end of the data. For example, if load-more
                            // raised the page from 3 to 3+1 and nothing came back, the counter
                            // drops back to 3 and the footer shows the end text, so the next
                            // scroll asks for page 4 again.
                            if (data.getResult().size() == 0) {
                                mPageNum=mPageNum-1;
                                mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                            } else {
                                mInterestGroupDynamicAdapter.setCircleBens(circleBens);
                            }
                            mInterestGroupDynamicAdapter.notifyDataSetChanged();
                        }
                    }

                }
                // Runs for unsuccessful HTTP codes and for server-side failures too, so the
                // spinner never stays on.
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Throwable t) {
                t.printStackTrace();
                // A refresh asked for page 1 and never raised the counter, so only a load-more has
                // an increment to take back.
                if (!clean) {
                    mPageNum=mPageNum-1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onItemClick(int position, int viewID, Object _obj) {
        // viewID says which part of a row was tapped. _obj is the row's bean, except for the more
        // button, where it is the ImageView used to anchor the popup.
        switch (viewID) {
            case AllCode.USER_ATTENTION_TYE://关注点击
                // Set before setAttention for consistency with the other actions; setAttention
                // itself uses the passed position.
                look_index = position;
                setAttention(position);


                break;
            case AllCode.USER_ITEN_TYE://动态点击、视频
            case AllCode.USER_PINLUN_TYE:
                look_index = position;
                CircleDynamicBean circleBen = (CircleDynamicBean) _obj;
                // A non-empty medium id opens the video detail page, and anything else opens the
                // normal page. Both use the same request code, which onActivityResult handles.
                if (!StringUtils.isEmpty(circleBen.getMediumId())) {
                    Intent go_next_Vedio_intent = new Intent(mActivity, CircleDetailsVideoActivity.class);
                    go_next_Vedio_intent.putExtra("BEAN", circleBen);
                    startActivityForResult(go_next_Vedio_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);

                } else {
                    Intent go_next_intent = new Intent(mActivity, CircleDetailsNormalActivity.class);
                    go_next_intent.putExtra("BEAN", circleBen);
                    startActivityForResult(go_next_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);

                }

                break;
            case AllCode.USER_LOOK_TYE://用户头像点击
                CircleDynamicBean bean_1 = (CircleDynamicBean) _obj;
                // Opens the poster's profile by member id. No result is expected.
                Intent go_je_intent = new Intent(mActivity, PersonProfileActivity2.class);
                go_je_intent.putExtra("USERID_KEY", bean_1.getMemberId());
                startActivity(go_je_intent);
                break;
            case AllCode.USER_TOPIC_TYE://话题点击
                CircleDynamicBean bean_2 = (CircleDynamicBean) _obj;
                // Only the id and name are copied into a fresh topic bean, which is all the topic
                // page receives.
                CircleTopicBean circleTopicBean = new CircleTopicBean();
                circleTopicBean.setId(bean_2.getTopicId());
                circleTopicBean.setName(bean_2.getTopicName());
                Intent go_next_topic_de_intent = new Intent(mActivity, TopicDetailsActivity.class);
                go_next_topic_de_intent.putExtra("BEAN", circleTopicBean);
                startActivity(go_next_topic_de_intent);
                break;

            case AllCode.USER_DIANZHAN_TYE://动态点赞
                CircleDynamicBean _Bean = (CircleDynamicBean) _obj;
                // "1" means the post is already liked, so true tells showLikeType to take the like
                // away and false to add one.
                if ("1".equals(_Bean.getIsLike())) {
                    showLikeType(true, position);
                } else {
                    showLikeType(false, position);
                }
                break;
            case AllCode.USER_MORE_TYE://动态更多操作
                look_index = position;
                // Kept for the share callback, which receives only the platform and must still
                // know which post to share.
                mCircleDynamicBean = circleBens.get(look_index);
                final ImageView imageView = (ImageView) _obj;
                try {
                    DynamicMorePopuWindow dynamicMorePopuWindow = new DynamicMorePopuWindow(mActivity, circleBens.get(look_index), this);
                    // The popup is made 2.5 times as wide as the more icon. For example, a 40 px
                    // icon gives a 100 px popup.
                    int w = (int) (imageView.getWidth() * 2.5);
                    dynamicMorePopuWindow.setWidth(w);
                    dynamicMorePopuWindow.showOnAnchor(imageView, 1, 0, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AllCode.USER_INTERESTGROUP_TYE://圈子
                CircleDynamicBean bean_3 = (CircleDynamicBean) _obj;
                // Only the group id is set on the bean passed to the group page.
                InterestListBean interestListBean = new InterestListBean();
                interestListBean.setId(bean_3.getGroupId());
                Intent go_next_group_de_intent = new Intent(mActivity, InterestGroupDetailActivity.class);
                go_next_group_de_intent.putExtra("BEAN", interestListBean);
                startActivity(go_next_group_de_intent);
                break;
            case AllCode.USER_PLAY_TYE://点击播放
                // Only one row may play at once, so an existing player is removed before play_indx
                // moves to the new row.
                if (play_indx != -1) {
                    detlView();
                    play_indx = position;
                    initPlayView();
                } else {
                    play_indx = position;
                    initPlayView();
                }

                break;
            case AllCode.USER_MATCH_TYE://赛事点击
                CircleDynamicBean bean_4 = (CircleDynamicBean) _obj;
                Intent go_next_me_intent = new Intent(mActivity, MatchDetailActivity.class);
                // The match page is handed the post's link URL under the match id key.
                go_next_me_intent.putExtra("MATCH_ID_KEY", bean_4.getLinkUrl());
                startActivity(go_next_me_intent);
                break;
            case 99://停止当前位置的播放
                // Code 99 stops playback only when it concerns the row that is actually playing.
                // Other rows are ignored.
                if (play_indx == position) {
                    detlView();
                    play_indx = -1;
                }
                break;
        }


    }

    /**
     * Flips the follow flag locally and redraws the row before the request is sent, so the change
     * shows at once. The reply is only logged.
     */
    private void setAttention(int position) {
        showLoad("处理中...");
        // Only "1" and "0" are switched; any other value is left as it is.
        switch (circleBens.get(position).getIsAttention()) {
            case "1":
                circleBens.get(position).setIsAttention("0");
                break;
            case "0":
                circleBens.get(position).setIsAttention("1");
                break;
        }
        // The payload reaches the adapter's payload-aware bind, so the row can update in part
        // rather than being fully rebound.
        mInterestGroupDynamicAdapter.notifyItemChanged(position, "VIDEO_ITEM_UP");

        APIServiceImp.addAttention(circleBens.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Logger.e(response.body().getMsg());
                    } else {
                        Logger.e(response.body().getMsg());
                    }

                }
                // The progress dialog from showLoad is closed on both a reply and a failure.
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
     * Updates the like flag and count locally, sends an analytics event, then asks the server with
     * only the post id. For example, with is true and likes "5", the count becomes "4" and isLike
     * becomes "0". With is false and likes "5", the count becomes "6" and isLike becomes "1".
     */
    private void showLikeType(boolean is, int i) {
        youmeCircleMap.put("dataid",circleBens.get(i).getId());
        if (is) {
            int index = ConvertToUtils.toInt(circleBens.get(i).getLikes(), 0);
            // A count already at 0 is not lowered, so it never goes negative.
            if (index != 0) {
                circleBens.get(i).setLikes((index - 1) + "");
            }
            circleBens.get(i).setIsLike("0");
            mInterestGroupDynamicAdapter.notifyItemChanged(i, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick",youmeCircleMap);
        } else {
            int index = ConvertToUtils.toInt(circleBens.get(i).getLikes(), 0);
            circleBens.get(i).setLikes((index + 1) + "");
            circleBens.get(i).setIsLike("1");
            mInterestGroupDynamicAdapter.notifyItemChanged(i, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick",youmeCircleMap);
        }
        APIServiceImp.addDynamicLike(circleBens.get(i).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    // A refused request shows the server's message, but the local like change
                    // stays. An exception from a null body is caught below.
                    if (!response.body().isSuccess()){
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

    @Override
    public void onClick(int which) {
        // Every button acts on the row at look_index, which was recorded when the popup was
        // opened.
        switch (which) {
            case DynamicMorePopuWindow.SHARE://分享
                showShare();
                break;
            case DynamicMorePopuWindow.COLLECT://收藏
                youmeCircleMap.put("dataid",circleBens.get(look_index).getId());
                // Any value other than "0" counts as collected and is switched to "0", then the
                // server is asked to apply the same change.
                if ("0".equals(circleBens.get(look_index).getIsCollect())) {
                    circleBens.get(look_index).setIsCollect("1");
                    MobclickAgent.onEvent(mActivity, "CircleCollectOnCLick",youmeCircleMap);
                } else {
                    circleBens.get(look_index).setIsCollect("0");
                    MobclickAgent.onEvent(mActivity, "CircleCanceCollectOnCLick",youmeCircleMap);
                }
                shouchang(circleBens.get(look_index).getId());
                break;
            case DynamicMorePopuWindow.DELETE://删除
                TwoButDialog dialog = new TwoButDialog(mActivity);
                // Deleting happens only when the second dialog button is pressed.
                dialog.setContentText("你确定要删除这条动态吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                delCircle();
                            }
                        }).show();
                break;
            case DynamicMorePopuWindow.REPORT://举报
                TwoButDialog dialog_jb = new TwoButDialog(mActivity);
                dialog_jb.setContentText("你确定要举报这条动态吗?")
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

    private ShareBoardConfig config;
    private ShareAction shareAction;

    /**
     * Opens the share board at the bottom with five platforms. Picking one calls onclick below,
     * which shares mCircleDynamicBean.
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    /**
     * Sends the collect toggle only when the network is up. On failure the local flag is flipped
     * back, and a toast tells a timeout apart from other errors.
     */
    private void shouchang(final String id) {
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.dynamicCollectOpt(id, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    if (response.isSuccessful() && !response.body().isSuccess()){
                        shortToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    t.printStackTrace();
                    // The row is found by id rather than by look_index, since look_index may point
                    // to another row by the time this failure arrives.
                    for (CircleDynamicBean bean : circleBens) {
                        if (id.equals(bean.getId())) {
                            bean.setIsCollect("0".equals(bean.getIsCollect()) ? "1" : "0");
                            break;
                        }
                    }
                    if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                        ShowTimeOutToast();
                    } else {
                        ShowEreToast();
                    }
                }
            });
        }

    }

    /**
     * Deletes the post at look_index on the server. Only after a successful reply is it removed
     * from the list.
     */
    private void delCircle() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("删除中...");
            APIServiceImp.dynamicDel(circleBens.get(look_index).getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        // The player is detached first, because removing a row shifts positions
                        // and play_indx would no longer match its row.
                        videoODest();
                        // The row is removed from the shared list before the adapter is told, so
                        // the adapter's count already matches.
                        circleBens.remove(look_index);
                        mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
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

    private void jbCircle() {
        // Opens the report page with the post id, the poster's member id and the post report type.
        Intent go_report = new Intent(mActivity, ReportActivity.class);
        go_report.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_CIRCLE);//2是动态
        go_report.putExtra("RESOURCEID_KEY", circleBens.get(look_index).getId());
        go_report.putExtra("USERID_KEY", circleBens.get(look_index).getMemberId());
        startActivity(go_report);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, which leaves the row unchanged when the user
        // just backs out.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // This request code is used when opening a detail page. The "DEL_CIRCLE_KEY"
                // action means the post was deleted there, and any other result carries the
                // updated bean back.
                case AllCode.LOOK_VIDEO_REQUEST_CODE:
                    if (data != null) {
                        if ("DEL_CIRCLE_KEY".equals(data.getAction())) {
                            // As in delCircle, the player is stopped before the row at look_index
                            // is removed.
                            videoODest();
                            circleBens.remove(look_index);
                            mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                            mInterestGroupDynamicAdapter.notifyItemRangeChanged(look_index, circleBens.size() - look_index + 1);
                        } else {
                            if (circleBens != null && circleBens.size() > 0) {
                                // The detail page returns its updated copy of the post under the
                                // "BEAN" extra.
                                CircleDynamicBean circleDynamicBean = (CircleDynamicBean) data.getSerializableExtra("BEAN");
                                if (circleDynamicBean != null) {
                                    upItemView(circleDynamicBean);
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 更新动态的收藏、点赞、评论和关注状态
     *
     * @param circleDynamicBean
     */
    private void upItemView(CircleDynamicBean circleDynamicBean) {
        // Only these five fields are copied from the returned bean; everything else on the list
        // item stays as loaded.
        circleBens.get(look_index).setIsCollect(circleDynamicBean.getIsCollect());
        circleBens.get(look_index).setLikes(circleDynamicBean.getLikes());
        circleBens.get(look_index).setIsLike(circleDynamicBean.getIsLike());
        circleBens.get(look_index).setCommentsNum(circleDynamicBean.getCommentsNum());
        circleBens.get(look_index).setIsAttention(circleDynamicBean.getIsAttention());
        mInterestGroupDynamicAdapter.notifyItemChanged(look_index, "VIDEO_ITEM_UP");
    }

    /**
     * 移除播放view
     */
    private void detlView() {
        // The holder is read before the null check, and it is null when the playing row is
        // scrolled off screen. The player is still destroyed in that case.
        InterestGroupDynamicAdapter.ViewHolderType_4 holder = (InterestGroupDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        if (fullAliyunVodPlayView == null) {
            return;
        }
        fullAliyunVodPlayView.onDestroy();
        // the item may already be scrolled off screen
        if (holder != null) {
            holder.rlVideo.removeView(fullAliyunVodPlayView);
        }
        fullAliyunVodPlayView = null;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out at the
     * moment.
     */
    private InterestGroupDynamicAdapter.ViewHolder getViewHolder(int i) {
        InterestGroupDynamicAdapter.ViewHolder holder = (InterestGroupDynamicAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
        return holder;
    }

    /**
     * 创建播放view
     */
    private void creadViewView() {
        // 准备播放view并开始自动播放
        fullAliyunVodPlayView = new FullAliyunVodPlayView(mActivity);
        // The player reads play_indx, so play_indx must already point to the row to play.
        fullAliyunVodPlayView.gonFullButton();//去掉全屏
        fullAliyunVodPlayView.setVideoTypeTwoID(circleBens.get(play_indx).getMediumId());
        fullAliyunVodPlayView.autPlay();

    }

    private void addVideoView() {
        // The row at play_indx must be on screen with a ViewHolderType_4 holder, or the cast or
        // the addView call throws.
        InterestGroupDynamicAdapter.ViewHolderType_4 holder = (InterestGroupDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        holder.rlVideo.addView(fullAliyunVodPlayView);
    }


    /**
     * 初始化播放view
     */
    private void initPlayView() {
        // Creating comes before adding, so addVideoView always has a player to attach.
        creadViewView();
        addVideoView();
    }

    /**
     * Set only when a row's more button opens the popup, which is the only way to reach the share
     * board.
     */
    private CircleDynamicBean mCircleDynamicBean;

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        new ShareCircle2(getActivity(), mCircleDynamicBean, share_media).share();
    }

    /**
     * Safe to call repeatedly: with nothing playing it does nothing, and after a stop play_indx is
     * -1.
     */
    private void videoODest() {
        if (play_indx != -1) {
            detlView();
            play_indx = -1;

        }
    }


    @Override
    public void onPause() {
        // Playback stops whenever the fragment is paused, so no video keeps running in the
        // background.
        videoODest();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is released here too in case onDestroyView did not already do it.
        videoODest();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The player is detached before the view hierarchy goes away, while the holder may still
        // be found.
        videoODest();
        super.onDestroyView();
    }
}
