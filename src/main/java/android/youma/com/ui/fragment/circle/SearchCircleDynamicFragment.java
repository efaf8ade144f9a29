/*
 * Shows the dynamic posts that match a search key in a paged, pull-to-refresh list and handles the
 * taps on each row. loadData fetches one page through APIServiceImp and merges it into circleBens,
 * the list the adapter also holds. mPageNum tracks the page last asked for and is rolled back when
 * a page fails or comes back empty. Like, follow and collect change the local bean and redraw the
 * row before the request is sent. look_index remembers which row a popup, detail screen, delete or
 * report refers to, and play_indx remembers which row hosts the single inline video player, which
 * is removed on pause, on destroy, on delete or when another video starts.
 */
package android.youma.com.ui.fragment.circle;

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
import android.youma.com.R;
import android.youma.com.adapter.InterestGroupDynamicAdapter;
import android.youma.com.app.BaseActivity;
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

/*
* 搜索页面内的动态列表
* */

public class SearchCircleDynamicFragment extends BaseFragment implements
        IOnItemClick, DynamicMorePopuWindow.OnButtonOnClick,ShareBoardlistener {

    public static final String TAG = "SearchCircleDynamicFragment";

    /**
     * onCreateView keeps an already inflated view, so onActivityCreated can run again for the same
     * layout; this flag stops the listeners and the first request from being set up twice.
     */
    private boolean isFrist = true;

    RecyclerViewWithFooter mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout flNodata;
    /**
     * Stays null until search() is called, and is passed unchanged as the keyword of every page
     * request.
     */
    private String searchKey;



    /**
     * Starts at 1. Load-more raises it before its request, a clearing load resets it to 1, and it
     * is lowered again when a load-more fails or a page comes back with no rows.
     */
    private int mPageNum = 1;
    private InterestGroupDynamicAdapter mInterestGroupDynamicAdapter;
    /**
     * The same list object is handed to the adapter, so every row index used below (position,
     * look_index, play_indx) points into both.
     */
    private List<CircleDynamicBean> circleBens = new ArrayList<>();
    /**
     * Created at the end of initData. It always carries "type"; "dataid" is overwritten by each
     * like or collect event before it is sent to MobclickAgent.
     */
    private HashMap<String, String> youmeCircleMap;
    private FullAliyunVodPlayView fullAliyunVodPlayView;
    /**
     * -1 means no player is attached; any other value is the adapter position of the row whose
     * video container holds fullAliyunVodPlayView.
     */
    protected int play_indx = -1;
    /**
     * Set when a detail screen, the more popup or a follow starts; onActivityResult, collect,
     * delete and report later read it back to find the same row.
     */
    protected int look_index = 0;//记录用户看的是哪条信息

    private ShareAction shareAction;
    private ShareBoardConfig config;
    /**
     * The row captured when the more popup opens, kept for the share board callback that fires
     * later.
     */
    private CircleDynamicBean mCircleDynamicBean;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when no view is kept yet, so coming back to this fragment reuses the same
        // layout.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_topic, container, false);
        }
        // The screen name set here is also copied into the analytics map in initData.
        MainScreen = "搜索动态";
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFrist) {
            isFrist = false;
            // initFragmentView must run first, because initData uses the recycler view and the
            // refresh layout it looks up.
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        // flNodata is shown in place of the whole refresh layout when a search has no results.
        flNodata=(FrameLayout)findview(R.id.fl_no_data);
    }

    @Override
    public void initData() {
        //初始化圈子动态列表
        mInterestGroupDynamicAdapter = new InterestGroupDynamicAdapter(mActivity);
        // The adapter gets the same list reference; loadData hands the same list back after it
        // appends rows.
        mInterestGroupDynamicAdapter.setCircleBens(circleBens);
        mInterestGroupDynamicAdapter.setIOnItemClick(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mInterestGroupDynamicAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so onFailure can step it back and
                // the next scroll retries the same page.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is put into its loading state only when the list holds at least a
                // full page, i.e. when more pages may exist. For example, with a page size of 10
                // and only 4 rows, the footer is left as it is.
                if (circleBens.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });
        mSwipeRefreshLayout.setRefreshing(true);
        // A key given to search() before the views existed is picked up by this first load,
        // because search() only stores the key until then.
        loadData(1, true);
        youmeCircleMap = new HashMap<>();
        youmeCircleMap.put("type", MainScreen);
    }

   /**
    * pageNum is the page to request; clean=true makes the page replace the list instead of being
    * appended to it. Both callbacks stop the refresh spinner and hide any loading dialog, whatever
    * the result.
    */
   public void loadData(final int pageNum, final boolean clean) {
       APIServiceImp.getDynamicList(null, null, searchKey, pageNum, page_size, new Callback<ResponseT<ResurtT<CircleDynamicBean>>>() {
           @Override
           public void onResponse(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Response<ResponseT<ResurtT<CircleDynamicBean>>> response) {
               try {
                   ((BaseActivity) mActivity).dismissload();
                   if (response.isSuccessful() && response.body().isSuccess()) {
                       ResurtT<CircleDynamicBean> data = response.body().getData();
                       // A total of zero hides the refresh layout and shows the empty view;
                       // circleBens is left as it was.
                       if (data.getTotal() == 0) {
                           flNodata.setVisibility(View.VISIBLE);
                           mSwipeRefreshLayout.setVisibility(View.GONE);
                       } else {
                           // The old rows are cleared only after a successful response, so they
                           // stay visible while a refresh is running and remain if it fails.
                           if (clean) {
                               mPageNum = 1;
                               circleBens.clear();
                               mInterestGroupDynamicAdapter.clearData();
                           }
                           flNodata.setVisibility(View.GONE);
                           mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                           // Appends the page. For example, a second page of 10 rows after 10
                           // existing rows gives a list of 20.
                           circleBens.addAll(data.getResult());
                           if (data.getResult().size() == 0) {
                               // An empty page means the list has run past the end, so the page
                               // number is stepped back (3 becomes 2) and the footer shows its end
                               // text.
                               mPageNum = mPageNum - 1;
                               mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                           } else {
                               mInterestGroupDynamicAdapter.setCircleBens(circleBens);
                           }
                           mInterestGroupDynamicAdapter.notifyDataSetChanged();
                       }
                   }
                   // Reached also for unsuccessful responses, so the spinner never stays on.
                   mSwipeRefreshLayout.setRefreshing(false);
               } catch (Exception e) {
                   e.printStackTrace();
                   ((BaseActivity) mActivity).dismissload();
                   mSwipeRefreshLayout.setRefreshing(false);
               }
           }

           @Override
           public void onFailure(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Throwable t) {
               t.printStackTrace();
               // A clean load never raised mPageNum, so only a failed load-more has a page to step
               // back.
               if (!clean) {
                   mPageNum = mPageNum - 1;
               }
               ((BaseActivity) mActivity).dismissload();
               mSwipeRefreshLayout.setRefreshing(false);
           }
       });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        switch (type) {
            case AllCode.USER_ITEN_TYE:
            case AllCode.USER_PINLUN_TYE:
                look_index = position;
                CircleDynamicBean circleBen = (CircleDynamicBean) o;
                // Records the tap on this row with code 3 through CommonUtils before the detail
                // screen opens.
                CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(), 3);
                // A dynamic with a medium id opens the video detail screen. Both screens use
                // the same request code, so onActivityResult can sync the row at look_index.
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
                setAttention(position);
                break;
            // Builds a topic bean from only the id and name stored on the dynamic, which is all
            // the topic screen is given.
            case AllCode.USER_TOPIC_TYE:
                CircleDynamicBean circleBent = (CircleDynamicBean) o;
                CircleTopicBean circleTopicBean = new CircleTopicBean();
                circleTopicBean.setId(circleBent.getTopicId());
                circleTopicBean.setName(circleBent.getTopicName());
                Intent intentt = new Intent(mActivity, TopicDetailsActivity.class);
                intentt.putExtra("BEAN", circleTopicBean);
                startActivity(intentt);
                break;
            case AllCode.USER_DIANZHAN_TYE:
                // The current like flag decides the direction: "1" means the row is liked now, so
                // this tap removes the like.
                showLikeType("1".equals(((CircleDynamicBean) o).getIsLike()), position);
                break;
            case AllCode.USER_LOOK_TYE:
                CircleDynamicBean circleBenp = (CircleDynamicBean) o;
                Intent intentp = new Intent(mActivity, PersonProfileActivity2.class);
                intentp.putExtra("USERID_KEY", circleBenp.getMemberId());
                startActivity(intentp);
                break;

            case AllCode.USER_PLAY_TYE:

                // Only one player exists at a time. An attached player is destroyed and detached
                // from its old row before play_indx moves to the tapped row.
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
                mCircleDynamicBean = circleBens.get(look_index);
                ImageView imageView = (ImageView) o;
                try {
                    DynamicMorePopuWindow dynamicMorePopuWindow = new DynamicMorePopuWindow(mActivity, circleBens.get(look_index), this);
                    // The popup is 2.5 times as wide as the more icon; a 40 px icon gives a 100 px
                    // popup.
                    dynamicMorePopuWindow.setWidth((int) (imageView.getWidth() * 2.5));
                    dynamicMorePopuWindow.showOnAnchor(imageView, 1, 0, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case AllCode.USER_INTERESTGROUP_TYE:
                CircleDynamicBean circleBeni = (CircleDynamicBean) o;
                InterestListBean interestListBean = new InterestListBean();
                interestListBean.setId(circleBeni.getGroupId());
                Intent intent = new Intent(mActivity, InterestGroupDetailActivity.class);
                intent.putExtra("BEAN", interestListBean);
                startActivity(intent);

                break;
            //动态链接到赛事
            case AllCode.USER_MATCH_TYE:
                Intent matchIntent = new Intent(mActivity, MatchDetailActivity.class);
                matchIntent.putExtra("MATCH_ID_KEY",((CircleDynamicBean) o).getLinkUrl());
                startActivity(matchIntent);
                break;

            case 99:
                // Type 99 removes the player only when it comes from the row that is playing; any
                // other row sending it is ignored.
                if (this.play_indx == position) {
                    detlView();
                    play_indx = -1;
                }
                break;
        }
    }

    /**
     * Flips the follow flag locally first: "1" becomes "0", and "0" becomes "1" and records code
     * 7. The same addAttention call is sent in both directions, and its result is only logged, so
     * the local flag stays as set even if the request fails.
     */
    private void setAttention(final int position) {
        showLoad("处理中...");
        switch (circleBens.get(position).getIsAttention()) {
            case "1":
                circleBens.get(position).setIsAttention("0");
                break;
            case "0":
                circleBens.get(position).setIsAttention("1");
                CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(), 7);
                break;
        }
        // Redraws only this row with the "VIDEO_ITEM_UP" payload, the same one the like and
        // detail-sync updates use.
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
     * type true means the row is liked now, so the like is removed. The count is read with 0 as
     * the fallback and never drops below 0: "3" becomes "2", while "0" stays "0". Liking adds one,
     * so "0" becomes "1".
     */
    private void showLikeType(boolean type, final int index) {
        youmeCircleMap.put("dataid", circleBens.get(index).getId());
        if (type) {
            int count = ConvertToUtils.toInt(circleBens.get(index).getLikes(), 0);
            if (count != 0) {
                circleBens.get(index).setLikes((count - 1) + "");
            }
            circleBens.get(index).setIsLike("0");
            mInterestGroupDynamicAdapter.notifyItemChanged(index, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick", youmeCircleMap);
        } else {
            CommonUtils.dynamicWeightForOnClick(circleBens.get(index).getId(), 4);
            int count = ConvertToUtils.toInt(circleBens.get(index).getLikes(), 0);
            circleBens.get(index).setLikes((count + 1) + "");
            circleBens.get(index).setIsLike("1");
            mInterestGroupDynamicAdapter.notifyItemChanged(index, "VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick", youmeCircleMap);
        }
        // The same addDynamicLike call is sent for both like and unlike. A rejected request only
        // shows its message and a network failure shows the timeout toast; the local change is not
        // undone.
        APIServiceImp.addDynamicLike(circleBens.get(index).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    // A null body throws here and is caught, so nothing is shown.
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
        switch (type) {
            case DynamicMorePopuWindow.SHARE:
                showShare();
                break;
            case DynamicMorePopuWindow.COLLECT:
                youmeCircleMap.put("dataid", circleBens.get(look_index).getId());
                // Only the exact value "0" counts as not collected; any other value, including
                // null, is switched to "0".
                if ("0".equals(circleBens.get(look_index).getIsCollect())) {
                    circleBens.get(look_index).setIsCollect("1");
                    CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(), 8);
                    MobclickAgent.onEvent(mActivity, "CircleCollectOnCLick", youmeCircleMap);
                } else {
                    circleBens.get(look_index).setIsCollect("0");
                    MobclickAgent.onEvent(mActivity, "CircleCanceCollectOnCLick", youmeCircleMap);
                }
                // The request is sent for both directions; shouchang skips it without notice when
                // there is no network, and the local flag keeps the new value.
                shouchang(circleBens.get(look_index).getId());
                break;
            case DynamicMorePopuWindow.DELETE:
                // The delete runs only from the dialog's second button, after the dialog is
                // dismissed.
                new TwoButDialog(mActivity)
                        .setContentText("你确定要删除这条动态吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                delCircle();
                            }
                        }).show();
                break;
            case DynamicMorePopuWindow.REPORT:
                new TwoButDialog(mActivity)
                        .setContentText("你确定要举报这条动态吗?")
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

    //显示分享
    private void showShare() {
        // A new board and ShareAction are built on each share; the platform the user picks comes
        // back through onclick.
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        //显示分享列表
        shareAction.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    /**
     * The same call toggles collect both ways. Only a body that reports failure shows its message;
     * network errors are just printed.
     */
    private void shouchang(final String DynamicId) {
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.dynamicCollectOpt(DynamicId, new Callback<ResponsBase>() {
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

    /**
     * Nothing is sent without a network; the user gets the no-network toast and the row stays.
     */
    private void delCircle() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("删除中...");
            APIServiceImp.dynamicDel(circleBens.get(look_index).getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        // The player is removed before the row is, because removing the row shifts
                        // the positions after it and play_indx would then point at another row.
                        videoODest();
                        circleBens.remove(look_index);
                        mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                        // Rebinds the rows after the removed one so each binds with its new
                        // position.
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
     * Copies just the collect, like, like-count, comment-count and follow fields from the detail
     * screen onto the row at look_index; the rest of the bean is kept.
     */
    private void upItemView(CircleDynamicBean circleDynamicBean) {
        circleBens.get(look_index).setIsCollect(circleDynamicBean.getIsCollect());
        circleBens.get(look_index).setLikes(circleDynamicBean.getLikes());
        circleBens.get(look_index).setIsLike(circleDynamicBean.getIsLike());
        circleBens.get(look_index).setCommentsNum(circleDynamicBean.getCommentsNum());
        circleBens.get(look_index).setIsAttention(circleDynamicBean.getIsAttention());

        mInterestGroupDynamicAdapter.notifyItemChanged(look_index, "VIDEO_ITEM_UP");
    }

    // 删除播放器
    private void detlView() {
        // Does not reset play_indx; callers that remove the player for good set it to -1
        // themselves.
        InterestGroupDynamicAdapter.ViewHolderType_4 holder = (InterestGroupDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        if (fullAliyunVodPlayView != null) {
            // The player is destroyed even when its row has no view holder, so playback stops in
            // either case.
            fullAliyunVodPlayView.onDestroy();
            // the item may already be scrolled off screen
            if (holder != null) {
                holder.rlVideo.removeView(fullAliyunVodPlayView);
            }
            fullAliyunVodPlayView = null;
        }
    }

    private InterestGroupDynamicAdapter.ViewHolder getViewHolder(int index) {
        // RecyclerView returns null here when the row at that position is not laid out.
        InterestGroupDynamicAdapter.ViewHolder holder = (InterestGroupDynamicAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
        return holder;
    }

    // 创建播放器view
    private void creadViewView() {
        // Builds a fresh player for the medium id of the row at play_indx, then calls
        // gonFullButton and autPlay on it.
        fullAliyunVodPlayView = new FullAliyunVodPlayView(mActivity);
        fullAliyunVodPlayView.gonFullButton();
        fullAliyunVodPlayView.setVideoTypeTwoID(circleBens.get(play_indx).getMediumId());
        fullAliyunVodPlayView.autPlay();
    }

    // 添加播放器view
    private void addVideoView() {
        InterestGroupDynamicAdapter.ViewHolderType_4 holder = (InterestGroupDynamicAdapter.ViewHolderType_4) getViewHolder(play_indx);
        // Puts the player into the rlVideo container of the row at play_indx; play_indx must
        // already point at a row whose holder is a ViewHolderType_4.
        holder.rlVideo.addView(fullAliyunVodPlayView);
    }

    // 初始化播放器
    private void initPlayView() {
        // The player must be created before it is added, because addVideoView reads the field that
        // creadViewView sets.
        creadViewView();
        addVideoView();
    }

    private void videoODest() {
        // Does nothing when no player is attached, so each lifecycle callback and delete path can
        // call it without checking first.
        if (play_indx != -1) {
            detlView();
            play_indx = -1;
        }
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Shares the bean captured when the more popup opened, together with the platform chosen
        // on the board.
        new ShareCircle2(getActivity(), mCircleDynamicBean,share_media).share();
    }

    @Override
    public void onPause() {
        // After a pause the row comes back without a player, and the user taps play again to
        // restart it.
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

    public void search(String key){
        searchKey=key;
        // Before the views exist the key is only stored; the first load in initData then uses it.
        if(mSwipeRefreshLayout!=null){
            // A new key starts a new list, with the footer loading as on opening.
            mRecyclerView.setLoading();
            loadData(1, true);
        }
    }

}
