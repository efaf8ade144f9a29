/*
 * Shows a paged, vertically scrolling list of posts for the interest group whose id arrives in the
 * fragment arguments, and lets the user act on each post in place. Pages come from
 * APIServiceImp.getDynamicList into circleBens, the list the adapter also reads. Taps come back
 * through onItemClick with a type code and then open another screen, change a flag on the bean
 * before a server request, or start or stop an inline video. look_index records which row an
 * action or a returned detail screen concerns, and play_indx records which row holds the one
 * player view. videoODest tears that player down before rows are removed and on pause or destroy,
 * and a publish broadcast reloads page one.
 */
package android.youma.com.ui.fragment.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.adapter.InterestGroupDynamicAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;
import android.youma.com.ui.activity.circle.CircleDetailsVideoActivity;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestGroupDynamicFragment extends BaseFragment implements IOnItemClick, DynamicMorePopuWindow.OnButtonOnClick, ShareBoardlistener {
    public static final String TAG = InterestGroupDynamicFragment.class.getSimpleName();
    /**
     * Guards the one-time setup in onActivityCreated, so creating the activity again does not
     * build a second adapter or reload the list.
     */
    private boolean isFrist = true;
    private InterestGroupDynamicAdapter mInterestGroupDynamicAdapter;
    /**
     * Page last requested by load-more; it is raised before the request and lowered again when
     * that request fails or returns an empty page, so the next scroll asks for the same page.
     */
    private int mPageNum = 1;
    private String interestGroupId;
    /**
     * Shared with the adapter, so adapter positions index straight into this list.
     */
    private List<CircleDynamicBean> circleBens = new ArrayList<>();
    /**
     * Adapter position of the row that currently holds the inline player, or -1 when none does.
     */
    protected int play_indx = -1;
    /**
     * Row last opened or acted on; the popup callbacks, delete, report and onActivityResult all
     * read it later instead of receiving a position.
     */
    protected int look_index = 0;
    /**
     * At most one player exists at a time: it is created in creadViewView and destroyed and set to
     * null in detlView.
     */
    private FullAliyunVodPlayView fullAliyunVodPlayView;
    private ShareAction shareAction;
    /**
     * Bean captured when the more menu opens, read later by the share board callback.
     */
    private CircleDynamicBean mCircleDynamicBean;
    /**
     * Analytics parameters: "type" is set once in initData and "dataid" is overwritten before each
     * like or collect event.
     */
    private HashMap<String, String> youmeCircleMap;
    private ShareBoardConfig config;

    /**
     * Declared as an instance method, so it is called on an existing fragment; it returns a
     * separate new fragment whose "ID" argument onActivityCreated reads as the group id.
     */
    public InterestGroupDynamicFragment createInstance(String id) {
        InterestGroupDynamicFragment myDynamicFragment = new InterestGroupDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        myDynamicFragment.setArguments(bundle);
        return myDynamicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when no view is held yet, so a recreated view returns the same hierarchy
        // and its list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_interest_group_dynimic, container, false);
        }
        // Screen label, also sent as the analytics "type" value in initData.
        MainScreen = "兴趣组动态";
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFrist) {
            isFrist = false;
            // getArguments() must be non-null here, as createInstance sets it.
            interestGroupId = getArguments().getString("ID");
            // initFragmentView has to run first because initData uses mRecyclerView.
            initFragmentView();
            initData();
        }
    }

    RecyclerViewWithFooter mRecyclerView;

    @Override
    protected void initFragmentView() {
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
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
        // Raises the page before the request; loadData lowers it again if that page fails or is
        // empty.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        // First load uses clean, so the page counter is reset and the list replaced once the
        // response arrives.
        loadData(1, true);

        // Created here, so the like and collect handlers rely on initData having run.
        youmeCircleMap = new HashMap<>();
        youmeCircleMap.put("type", MainScreen);
    }

    /**
     * The footer is set to loading only when at least one full page is shown; page one is then
     * reloaded with clean, which replaces the list.
     */
    public void refreshData() {
        if (circleBens.size() >= page_size) {
            mRecyclerView.setLoading();
        }
        loadData(1, true);
    }

    /**
     * Requests one page for the group; with clean the response replaces the list and resets
     * mPageNum to 1, otherwise the rows are appended.
     */
    public void loadData(final int pageNum, final boolean clean) {
        APIServiceImp.getDynamicList(interestGroupId, null, null, pageNum, page_size, new Callback<ResponseT<ResurtT<CircleDynamicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Response<ResponseT<ResurtT<CircleDynamicBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<CircleDynamicBean> data = response.body().getData();
                    // A total of zero empties the adapter and leaves the footer and page counter
                    // as they are.
                    if (data.getTotal() == 0) {
                        mInterestGroupDynamicAdapter.clearData();
                    } else {
                        // Clearing waits for the response, so the old rows stay visible while a
                        // refresh is in flight.
                        if (clean) {
                            mPageNum = 1;
                            circleBens.clear();
                            mInterestGroupDynamicAdapter.clearData();
                        }

                        circleBens.addAll(data.getResult());
                        // An empty page lowers the counter and shows the end text; for example,
                        // with pages 1 and 2 loaded a scroll asks for 3, gets none, and mPageNum
                        // goes back to 2.
                        if (data.getResult().size() == 0) {
                            mPageNum--;
                            mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                        } else {
                            mInterestGroupDynamicAdapter.setCircleBens(circleBens);
                        }
                        mInterestGroupDynamicAdapter.notifyDataSetChanged();
                    }
                } else if (!clean) {
                    mPageNum--;
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!clean) {
                    mPageNum--;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // type says which part of the row was tapped; o is the row's bean, except for
        // USER_MORE_TYE where it is the tapped ImageView used as the popup anchor.
        switch (type) {
            case AllCode.USER_ITEN_TYE:
            case AllCode.USER_PINLUN_TYE:
                look_index = position;
                CircleDynamicBean circleBen = (CircleDynamicBean) o;
                // Reports click weight 3 for the post before its detail screen opens.
                CommonUtils.dynamicWeightForOnClick(circleBen.getId(), 3);
                // A non-empty medium id opens the video detail screen, otherwise the normal one.
                // Both use the same code, so onActivityResult handles them the same way and relies
                // on look_index set just above.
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
            case AllCode.USER_ATTENTION_TYE:
                look_index = position;
                // Flips the follow flag of the post's author at this row.
                setAttention(position);
                break;
            case AllCode.USER_TOPIC_TYE:
                // Builds a topic bean holding only the id and name, enough for
                // TopicDetailsActivity.
                CircleDynamicBean circleBent = (CircleDynamicBean) o;
                CircleTopicBean circleTopicBean = new CircleTopicBean();
                circleTopicBean.setId(circleBent.getTopicId());
                circleTopicBean.setName(circleBent.getTopicName());
                Intent intentt = new Intent(mActivity, TopicDetailsActivity.class);
                intentt.putExtra("BEAN", circleTopicBean);
                startActivity(intentt);
                break;

            case AllCode.USER_LOOK_TYE:
                CircleDynamicBean circleBenp = (CircleDynamicBean) o;
                Intent intentp = new Intent(mActivity, PersonProfileActivity2.class);
                intentp.putExtra("USERID_KEY", circleBenp.getMemberId());
                startActivity(intentp);
                break;
            case AllCode.USER_DIANZHAN_TYE:
                // Passes whether the post is liked now ("1"); showLikeType flips it.
                showLikeType("1".equals(((CircleDynamicBean) o).getIsLike()), position);
                break;
//            更多菜单
            case AllCode.USER_MORE_TYE:
                look_index = position;
                // Captured for the share callback, which runs after the popup and share board
                // close.
                mCircleDynamicBean = circleBens.get(look_index);
                ImageView imageView = (ImageView) o;
                try {
                    DynamicMorePopuWindow dynamicMorePopuWindow = new DynamicMorePopuWindow(mActivity, circleBens.get(look_index), this);
                    // Popup width is two and a half times the anchor, e.g. a 40 px icon gives a
                    // 100 px popup.
                    dynamicMorePopuWindow.setWidth((int) (imageView.getWidth() * 2.5));
                    dynamicMorePopuWindow.showOnAnchor(imageView, 1, 0, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
//            赛事详情
            case AllCode.USER_MATCH_TYE:
                Intent matchIntent = new Intent(mActivity, MatchDetailActivity.class);
                // The post's link url is passed as the match id.
                matchIntent.putExtra("MATCH_ID_KEY", ((CircleDynamicBean) o).getLinkUrl());
                startActivity(matchIntent);
                break;
//                播放
            case AllCode.USER_PLAY_TYE:
                // Only one player may exist, so any current one is destroyed before a fresh player
                // is made for the tapped row; tapping the playing row again restarts it.
                if (play_indx != -1) {
                    //结束
                    detlView();
                    play_indx = position;
                    initPlayView();
                } else {
                    play_indx = position;
                    initPlayView();
                }

                break;

            case 99:
                // For code 99 the player is torn down only when the reporting row is the one
                // playing, so events from other rows leave playback alone.
                if (play_indx == position) {
                    detlView();
                    play_indx = -1;
                }
                break;
        }
    }

    /**
     * Flips the follow flag locally ("1" to "0", "0" to "1"), redraws the row, then sends
     * addAttention for the post's member; the loader is dismissed on response and on failure.
     */
    private void setAttention(int position) {
        showLoad("处理中...");
        switch (circleBens.get(position).getIsAttention()) {
            case "1":
                circleBens.get(position).setIsAttention("0");
                break;
            case "0":
                circleBens.get(position).setIsAttention("1");
                //动态点击权重
                CommonUtils.dynamicWeightForOnClick(circleBens.get(position).getId(), 7);
                break;
        }
        // The payload lets the adapter receive a partial rebind for this row instead of a full
        // one.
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

    /**
     * type true means the post is liked now. Unliking lowers the count but never below zero ("0"
     * stays "0", and a non-numeric count reads as 0); liking raises it, e.g. "5" becomes "6", and
     * reports click weight 4.
     */
    private void showLikeType(boolean type, final int index) {
        youmeCircleMap.put("dataid", circleBens.get(index).getId());
        if (type) {
            //已经是喜欢
            int count = ConvertToUtils.toInt(circleBens.get(index).getLikes(), 0);
            if (count != 0) {
                circleBens.get(index).setLikes("" + (count - 1));
            }
            circleBens.get(index).setIsLike("0");
            mInterestGroupDynamicAdapter.notifyItemChanged(index, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick", youmeCircleMap);
        } else {
            //动态点击权重
            CommonUtils.dynamicWeightForOnClick(circleBens.get(index).getId(), 4);
            //不是喜欢
            int count = ConvertToUtils.toInt(circleBens.get(index).getLikes(), 0);
            circleBens.get(index).setLikes("" + (count + 1));
            circleBens.get(index).setIsLike("1");
            mInterestGroupDynamicAdapter.notifyItemChanged(index, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick", youmeCircleMap);
        }
        // The same request is sent for like and unlike, with only the post id.
        APIServiceImp.addDynamicLike(circleBens.get(index).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // The try block also covers a null body, which Retrofit returns for a non-2xx
                // response.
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


    @Override
    public void onClick(int type) {
        // Every case acts on the row at look_index, which was set when the popup opened.
        switch (type) {
            case DynamicMorePopuWindow.SHARE:
                showShare();
                break;
            case DynamicMorePopuWindow.COLLECT:
                // Collecting flips isCollect, reports weight 8 only when collecting, and logs the
                // matching event; shouchang then sends the same request for both directions.
                youmeCircleMap.put("dataid", circleBens.get(look_index).getId());
                if ("0".equals(circleBens.get(look_index).getIsCollect())) {
                    circleBens.get(look_index).setIsCollect("1");
                    //动态点击权重
                    CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(), 8);
                    MobclickAgent.onEvent(mActivity, "CircleCollectOnCLick", youmeCircleMap);
                } else {
                    circleBens.get(look_index).setIsCollect("0");
                    MobclickAgent.onEvent(mActivity, "CircleCanceCollectOnCLick", youmeCircleMap);
                }
                shouchang(circleBens.get(look_index).getId());
                break;
            case DynamicMorePopuWindow.DELETE:
                // Deletion runs only after the user confirms in the dialog.
                new TwoButDialog(mActivity).setContentText("你确定要删除这条动态吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        delCircle();
                    }
                }).show();
                break;
            case DynamicMorePopuWindow.REPORT:
                // Reporting also needs confirmation and then opens the report screen.
                new TwoButDialog(mActivity).setContentText("你确定要举报这条动态吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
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
     * Opens a share board at the bottom with five platforms; choosing one calls back onclick,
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
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    //收藏接口
    private void shouchang(String dynamicId) {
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

    private void delCircle() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("删除中...");
            APIServiceImp.dynamicDel(circleBens.get(look_index).getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        // The player is torn down first because removing a row shifts positions,
                        // and play_indx would then point at a different row.
                        videoODest();
                        circleBens.remove(look_index);
                        mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                        // The range starts at the removed position; for example, with ten rows and
                        // index 3 removed the size is 9 and the count is 9 - 3 + 1 = 7.
                        mInterestGroupDynamicAdapter.notifyItemRangeChanged(look_index, circleBens.size() - look_index + 1);
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();
                    // A socket timeout gets its own toast; other failures get the general error
                    // toast.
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
     * Opens the report screen for the post at look_index, passing its id and its author's member
     * id.
     */
    private void jbCircle() {
        Intent go_report = new Intent(mActivity, ReportActivity.class);
        go_report.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_CIRCLE);
        go_report.putExtra("RESOURCEID_KEY", circleBens.get(look_index).getId());
        go_report.putExtra("USERID_KEY", circleBens.get(look_index).getMemberId());
        startActivity(go_report);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AllCode.LOOK_VIDEO_REQUEST_CODE:
                    if (data != null) {
                        if ("DEL_CIRCLE_KEY".equals(data.getAction())) {
                            videoODest();
                            circleBens.remove(look_index);
                            mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                            mInterestGroupDynamicAdapter.notifyItemRangeChanged(look_index, circleBens.size() - look_index + 1);
                        } else {
                            if (circleBens != null && circleBens.size() > 0) {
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
     * Copies only the collect, like, like count, comment count and follow fields, then redraws the
     * row with the partial payload.
     */
    private void upItemView(CircleDynamicBean circleDynamicBean) {
        circleBens.get(look_index).setIsCollect(circleDynamicBean.getIsCollect());
        circleBens.get(look_index).setLikes(circleDynamicBean.getLikes());
        circleBens.get(look_index).setIsLike(circleDynamicBean.getIsLike());
        circleBens.get(look_index).setCommentsNum(circleDynamicBean.getCommentsNum());
        circleBens.get(look_index).setIsAttention(circleDynamicBean.getIsAttention());
        mInterestGroupDynamicAdapter.notifyItemChanged(look_index, "VIDEO_ITEM_UP");
    }


    /**
     * RecyclerView 隐藏播放
     */
    private void detlView() {
        // Casts to the video row holder, so the row at play_indx is expected to be a video row.
        InterestGroupDynamicAdapter.ViewHolderType_4 holder = (InterestGroupDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        if (fullAliyunVodPlayView != null) {
            // The player is destroyed and the field cleared even when its row has no bound holder.
            fullAliyunVodPlayView.onDestroy();
            // the item may already be scrolled off screen
            if (holder != null) {
                holder.rlVideo.removeView(fullAliyunVodPlayView);
            }
            fullAliyunVodPlayView = null;
        }
    }

    private InterestGroupDynamicAdapter.ViewHolder getViewHolder(int index) {
        // RecyclerView returns null when no holder is bound at that position.
        InterestGroupDynamicAdapter.ViewHolder holder = (InterestGroupDynamicAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
        return holder;
    }

    /**
     * Builds a new player each time with the full-screen button hidden, loads the media id of the
     * row at play_indx and starts it; play_indx must already be set.
     */
    private void creadViewView() {

        fullAliyunVodPlayView = new FullAliyunVodPlayView(mActivity);
        fullAliyunVodPlayView.gonFullButton();
        fullAliyunVodPlayView.setVideoTypeTwoID(circleBens.get(play_indx).getMediumId());
        fullAliyunVodPlayView.autPlay();
    }


    /**
     * recycle 播放
     */
    private void addVideoView() {
        // Unlike detlView there is no null check, so this relies on the tapped row still being
        // bound, as it is right after the tap.
        InterestGroupDynamicAdapter.ViewHolderType_4 holder = (InterestGroupDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        holder.rlVideo.addView(fullAliyunVodPlayView);
    }

    private void initPlayView() {
        // The player must exist before it is attached to the row's video container.
        creadViewView();
        addVideoView();
    }

    /**
     * 内存回收
     */
    private void videoODest() {
        // Does nothing when no row is playing, so calling it from several lifecycle methods is
        // harmless.
        if (play_indx != -1) {
            detlView();
            play_indx = -1;
        }
    }


    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Shares the bean captured when the more menu opened, on the platform the user chose.
        new ShareCircle2(getActivity(), mCircleDynamicBean, share_media).share();
    }

    @Override
    public void onPause() {
        // Stops playback when the fragment pauses; nothing restarts it on resume, so the user taps
        // play again.
        videoODest();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        videoODest();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        videoODest();
        super.onDestroyView();
    }

    //动态订阅

    @Override
    public String[] filterActions() {
        // The one broadcast action this fragment subscribes to through its base class.
        return new String[]{"ACTION_PUBLISH_DYNAMIC"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_PUBLISH_DYNAMIC":
                // A newly published post reloads page one so it appears in the list.
                refreshData();
                break;
        }
    }

}
