/*
 * Shows one user's posted dynamics in a paged list with pull-to-refresh and load-more, fetched for
 * the user id passed in the fragment arguments. Row taps reported by the adapter through
 * onItemClick update the shared circleBens list at once, then send the matching request (like,
 * follow, collect, delete) or open another screen. look_index records the row an action or popup
 * concerns, and onClick, delCircle, jbCircle and onActivityResult read it later, so it must be set
 * first. At most one inline video player exists, tracked by play_indx, and it is torn down on
 * pause, view destruction and destroy.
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
import android.widget.ImageView;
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

/**
 * Listens to three sources at once: the adapter's row actions (onItemClick), the "more" popup's
 * buttons (onClick) and the share board's platform choice (onclick).
 */
public class PersonDynamicFragment extends BaseFragment implements IOnItemClick, DynamicMorePopuWindow.OnButtonOnClick, ShareBoardlistener {


    public static final String TAG = "PersonDynamicFragment";

    private RecyclerViewWithFooter mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Analytics parameters for like and collect events; "type" is fixed in initData and "dataid"
     * is overwritten with the row id before each event is sent.
     */
    private HashMap<String , String> youmeCircleMap;

    private InterestGroupDynamicAdapter mInterestGroupDynamicAdapter;

    /**
     * Makes onActivityCreated build the adapter and issue the first load only once, even when the
     * fragment's view is shown again later.
     */
    private boolean isFrist=true;

    /**
     * The page last asked for by load-more. A clean reload resets it to 1, and an empty page or a
     * failed load-more steps it back by one.
     */
    private int mPageNum=1;

    /**
     * Backing list handed to the adapter by reference, so indexes in it are the adapter positions
     * that look_index and play_indx refer to.
     */
    private List<CircleDynamicBean> circleBens=new ArrayList<>();

    /**
     * Adapter position of the row holding the video player; -1 means no player is attached.
     */
    protected int play_indx=-1;

    private FullAliyunVodPlayView fullAliyunVodPlayView;

    /**
     * Row that the latest detail, follow or "more" action was about; later callbacks and dialogs
     * act on this index.
     */
    protected int look_index=0;

    /**
     * Row captured when the "more" popup opens; the share callback reads it instead of look_index.
     */
    private CircleDynamicBean mCircleDynamicBean;

    private ShareBoardConfig config;
    private ShareAction shareAction;

    private String userId;

    /**
     * Builds a new fragment and stores userId under the "ID" argument that onActivityCreated
     * reads.
     */
    public PersonDynamicFragment createInstance(String userId){
        PersonDynamicFragment personDynamicFragment=new PersonDynamicFragment();
        Bundle bundle=new Bundle();
        bundle.putString("ID",userId);
        personDynamicFragment.setArguments(bundle);
        return personDynamicFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only while view is null, so a later call returns the same view
        // instead of a new one.
        if (view==null){
            view=inflater.inflate(R.layout.fragment_my_dynimic,container,false);
        }
        MainScreen="好友圈动态";
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isFrist){
            isFrist=false;
            // Needs an arguments bundle carrying "ID", as createInstance provides; without
            // arguments this call throws.
            userId=getArguments().getString("ID");
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {
        mRecyclerView= (RecyclerViewWithFooter) findview(R.id.recycleview);

        mSwipeRefreshLayout= (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
    }

    @Override
    public void initData() {

        mInterestGroupDynamicAdapter=new InterestGroupDynamicAdapter(mActivity);
        // The adapter gets the same list object, so rows added to circleBens show after a notify
        // call.
        mInterestGroupDynamicAdapter.setCircleBens(circleBens);
        mInterestGroupDynamicAdapter.setIOnItemClick(this);
        mInterestGroupDynamicAdapter.setDynamicType(1);

        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mInterestGroupDynamicAdapter);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter goes up before the request. An empty page or a failure takes it back
                // down.
                mPageNum++;
                loadData(mPageNum,false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With at least page_size rows already shown, the footer is switched with
                // setLoading before page 1 is reloaded; shorter lists leave the footer as it is.
                if(circleBens.size() >= page_size){
                    mRecyclerView.setLoading();
                }
                loadData(1,true);
            }
        });

        // The spinner is started by hand because the first load is not triggered by a pull
        // gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1,true);
        youmeCircleMap=new HashMap<>();
        youmeCircleMap.put("type","好友圈动态");
    }




    /**
     * Requests one page of pageNum and page_size rows for userId. clean=true is a refresh: it
     * resets mPageNum and replaces the list; clean=false appends. Example: mPageNum is 2,
     * load-more raises it to 3, page 3 comes back with no rows, so mPageNum returns to 2 and the
     * footer shows the end text.
     */
    public void loadData(int pageNum,final boolean clean){

        APIServiceImp.getPersonDynamicList(userId, pageNum, page_size, new Callback<ResponseT<ResurtT<CircleDynamicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Response<ResponseT<ResurtT<CircleDynamicBean>>> response) {
                try {
                    // A null body makes this line throw; the catch below still stops the spinner.
                    if (response.isSuccessful() && response.body().isSuccess()){
                        ResurtT<CircleDynamicBean> data = response.body().getData();
                        // A total of zero clears the list on any page and shows the empty footer,
                        // whether the call was a refresh or a load-more.
                        if (data.getTotal() == 0){
                            circleBens.clear();
                            mInterestGroupDynamicAdapter.clearData();
                            mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));

                        } else {
                            if (clean){
                                mPageNum = 1;
                                circleBens.clear();
                                mInterestGroupDynamicAdapter.clearData();
                            }
                            // New rows go after existing ones; on a refresh the list was just
                            // cleared, so page 1 replaces the old content.
                            circleBens.addAll(data.getResult());
                            if (data.getResult().size() == 0){
                                mPageNum--;
                                mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                            } else {
                                mInterestGroupDynamicAdapter.setCircleBens(circleBens);
                            }

                            mInterestGroupDynamicAdapter.notifyDataSetChanged();
                        }

                    } else if (!clean){
                        mPageNum--;
                    }

                    // The spinner is stopped on every path through onResponse, including the
                    // catch.
                    mSwipeRefreshLayout.setRefreshing(false);

                }catch (Exception e){
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Throwable t) {
                t.printStackTrace();
                // A failed refresh keeps the rows already shown and leaves mPageNum as it was.
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }






    /**
     * Action codes come from the adapter. o is the row's CircleDynamicBean, except for
     * USER_MORE_TYE, where it is the anchor ImageView, and USER_PLAY_TYE/99, where it is not read.
     */
    @Override
    public void onItemClick(int position, int action, Object o) {

        switch (action){

            // open dynamic details
            case AllCode.USER_ITEN_TYE:
            case AllCode.USER_PINLUN_TYE:

                // Stored so that onActivityResult knows which row to update or remove when the
                // details screen returns.
                look_index=position;
                CircleDynamicBean circleBen= (CircleDynamicBean) o;
                CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(),3);
                // Rows without a media id open the normal details screen; rows with one open the
                // video details screen.
                if (StringUtils.isEmpty(circleBen.getMediumId())){
                    Intent go_next_intent=new Intent(mActivity, CircleDetailsNormalActivity.class);
                    go_next_intent.putExtra("BEAN",circleBen);
                    // The request code lets onActivityResult update or remove this row when the
                    // details screen returns.
                    startActivityForResult(go_next_intent,AllCode.LOOK_VIDEO_REQUEST_CODE);
                } else {
                    Intent videoIntent=new Intent(mActivity, CircleDetailsVideoActivity.class);
                    videoIntent.putExtra("BEAN",circleBen);
                    startActivityForResult(videoIntent,AllCode.LOOK_VIDEO_REQUEST_CODE);
                }
                break;
            // follow / unfollow the author
            case AllCode.USER_ATTENTION_TYE:
                look_index=position;
                setAttention(position);
                break;
            // "more" popup
            case AllCode.USER_MORE_TYE:

                look_index=position;
                // Kept for the share board callback, which runs after the popup has closed.
                mCircleDynamicBean=circleBens.get(look_index);
                ImageView imageView=(ImageView)o;
                try{

                    DynamicMorePopuWindow dynamicMorePopuWindow=new DynamicMorePopuWindow(mActivity,circleBens.get(look_index),this);
                    // The popup is 2.5 times as wide as the anchor icon; a 40 px icon gives a 100
                    // px popup, with the cast dropping any fraction.
                    dynamicMorePopuWindow.setWidth((int)(imageView.getWidth()*2.5));
                    dynamicMorePopuWindow.showOnAnchor(imageView, 1,0,true);
                }catch (Exception e){
                    // Errors while building or showing the popup are only logged, so the tap then
                    // does nothing visible.
                    e.printStackTrace();
                }

                break;
            // topic
            case AllCode.USER_TOPIC_TYE:
                CircleDynamicBean circleBent= (CircleDynamicBean) o;
                // Only the topic id and name are copied into the bean passed to the topic screen.
                CircleTopicBean circleTopicBean=new CircleTopicBean();
                circleTopicBean.setId(circleBent.getTopicId());
                circleTopicBean.setName(circleBent.getTopicName());

                Intent intentt=new Intent(mActivity, TopicDetailsActivity.class);
                intentt.putExtra("BEAN",circleTopicBean);
                startActivity(intentt);

                break;


            // like / unlike
            case AllCode.USER_DIANZHAN_TYE:
                CircleDynamicBean circleDynamicBean= (CircleDynamicBean) o;
                // "1" means liked; any other value counts as not liked, so the tap will like the
                // row.
                boolean is_like="1".equals(circleDynamicBean.getIsLike());
                showLikeType(is_like,position);
                break;
            // author profile
            case AllCode.USER_LOOK_TYE:
                CircleDynamicBean circleBenp= (CircleDynamicBean) o;
                Intent intentp=new Intent(mActivity,PersonProfileActivity2.class);
                intentp.putExtra("USERID_KEY",circleBenp.getMemberId());
                startActivity(intentp);
                break;
            // play video
            case AllCode.USER_PLAY_TYE:
                // Only one player at a time: if row 2 is playing and row 5 is tapped, the player
                // on row 2 is destroyed, play_indx becomes 5 and a new player is attached there.
                if (play_indx!=-1){
                    detlView();
                    play_indx=position;
                    initPlayView();
                } else {
                    play_indx=position;
                    initPlayView();
                }
                break;
            // stop video
            case 99:
                // A stop report from a row that does not hold the player is ignored.
                if (play_indx==position){
                    detlView();
                    play_indx=-1;
                }
                break;

            // interest group details
            case AllCode.USER_INTERESTGROUP_TYE:

                CircleDynamicBean circleBeni= (CircleDynamicBean) o;
                // Only the group id is set on the bean passed to the group screen.
                InterestListBean interestListBean =new InterestListBean();
                interestListBean.setId(circleBeni.getGroupId());

                Intent intent=new Intent(mActivity,InterestGroupDetailActivity.class);
                intent.putExtra("BEAN", interestListBean);
                startActivity(intent);
                break;

            // match details
            case AllCode.USER_MATCH_TYE:
                Intent matchIntent=new Intent(mActivity,MatchDetailActivity.class);
                // The match id sent to the details screen is read from the row's link URL.
                matchIntent.putExtra("MATCH_ID_KEY",((CircleDynamicBean) o).getLinkUrl());
                startActivity(matchIntent);

        }


    }

    /**
     * Flips the row's follow flag and redraws it before the request goes out: "1" becomes "0", "0"
     * becomes "1" with a click weight report, and any other value is left unchanged while the
     * request is still sent. The loading dialog shown first is closed in both callbacks.
     */
    private void setAttention(int position) {

        showLoad("处理中...");

        switch (circleBens.get(position).getIsAttention()){
            case "1":
                circleBens.get(position).setIsAttention("0");
                break;
            case "0":
                CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(),7);
                circleBens.get(position).setIsAttention("1");
                break;
        }

        // The "VIDEO_ITEM_UP" payload asks the adapter for a partial rebind of the row.
        mInterestGroupDynamicAdapter.notifyItemChanged(position,"VIDEO_ITEM_UP");

        APIServiceImp.addAttention(circleBens.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()){
                    Logger.e(response.body().getMsg());
                }else {
                    // With no body, the HTTP status message is logged instead.
                    Logger.e(response.body() != null ? response.body().getMsg() : response.message());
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
     * isLike is the state before the tap. Liking raises the count and unliking lowers it, but a
     * count of 0 stays 0; toInt is given 0 as its fallback. Example: likes "12" and liked gives
     * "11" with isLike "0"; not liked gives "13" with isLike "1". The same addDynamicLike request
     * is sent for both directions.
     */
    private void showLikeType(boolean isLike, final int index) {
        youmeCircleMap.put("dataid",circleBens.get(index).getId());

        if (isLike){
            int count=ConvertToUtils.toInt(circleBens.get(index).getLikes(),0);
            if (count!=0){
                circleBens.get(index).setLikes((count-1)+"");
            }
            circleBens.get(index).setIsLike("0");
            mInterestGroupDynamicAdapter.notifyItemChanged(index,"VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick",youmeCircleMap);
        } else {
            CommonUtils.dynamicWeightForOnClick(circleBens.get(index).getId(),4);
            int count=ConvertToUtils.toInt(circleBens.get(index).getLikes(),0);
            circleBens.get(index).setLikes((count+1)+"");
            circleBens.get(index).setIsLike("1");
            mInterestGroupDynamicAdapter.notifyItemChanged(index,"VIDEO_ITEM_UP");
            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick",youmeCircleMap);
        }

        APIServiceImp.addDynamicLike(circleBens.get(index).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    // Only an unsuccessful reply shows the server message; a null body throws and
                    // is caught and logged.
                    if (!response.body().isSuccess()){
                        shortToast(response.body().getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                // Every failure shows the timeout toast, whatever its cause.
                ShowTimeOutToast();
            }
        });



    }

    /**
     * Ids come from DynamicMorePopuWindow. Every case acts on look_index, which case
     * USER_MORE_TYE set when the popup opened.
     */
    @Override
    public void onClick(int id) {
        // Each case acts on the row that was tapped when the popup opened.
        switch (id){
            // share
            case DynamicMorePopuWindow.SHARE:
                showShare();
                break;

            // collect / uncollect
            case DynamicMorePopuWindow.COLLECT:
                youmeCircleMap.put("dataid",circleBens.get(look_index).getId());

                // "0" means not collected, so the tap collects; any other value counts as
                // collected and the tap uncollects.
                if ("0".equals(circleBens.get(look_index).getIsCollect())){
                    circleBens.get(look_index).setIsCollect("1");
                    CommonUtils.dynamicWeightForOnClick(circleBens.get(look_index).getId(), 8);
                    MobclickAgent.onEvent(mActivity, "CircleCollectOnCLick",youmeCircleMap);
                } else {
                    circleBens.get(look_index).setIsCollect("0");
                    MobclickAgent.onEvent(mActivity, "CircleCanceCollectOnCLick",youmeCircleMap);
                }

                // The collect request is sent in both directions after the local flag has been
                // flipped.
                shouchang(circleBens.get(look_index).getId());
                break;

            // delete
            case DynamicMorePopuWindow.DELETE:

                // Deletion only runs after the second dialog button confirms it.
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

            // report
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

    /**
     * Builds a new share board config and action on each call and shows five platforms; the
     * platform chosen comes back through onclick.
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);

        shareAction=new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,  SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);


    }

    /**
     * Sends the collect toggle for one dynamic. Offline, nothing is sent and no toast is shown; a
     * null body shows the server error toast; a network failure is only logged.
     */
    private void shouchang(String dynamicId) {
        if (AppUtil.NetworkAvailable(mActivity)){
            APIServiceImp.dynamicCollectOpt(dynamicId, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    if (response.body() == null){
                        ShowSERToast();
                    } else if (!response.body().isSuccess()){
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
     * Deletes the dynamic at look_index on the server and removes its row only after a successful
     * reply; offline, only a toast is shown.
     */
    private void delCircle() {

        if (AppUtil.NetworkAvailable(mActivity)){

            showLoad("删除中...");

            APIServiceImp.dynamicDel(circleBens.get(look_index).getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()){
                        // The player is torn down before the row is removed, since the removal
                        // shifts the positions that play_indx refers to.
                        videoODest();
                        circleBens.remove(look_index);
                        mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                        mInterestGroupDynamicAdapter.notifyItemRangeChanged(look_index,(circleBens.size()-look_index+1));
                    } else {
                        ShowSERToast();
                    }

                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();

                    // A socket timeout gets the timeout toast; other failures get the generic
                    // error toast.
                    if(AppUtil.isSocketTimeoutExceptionmessage(t)){
                        ShowTimeOutToast();
                    } else {
                        ShowEreToast();
                    }
                }
            });

        }else {
            ShowNoNetWortToast();
        }

    }

    /**
     * Opens the report screen with the circle report type, the dynamic's id and its author's id.
     */
    private void jbCircle() {

        Intent go_report=new Intent(mActivity, ReportActivity.class);
        go_report.putExtra("REPORT_TYPE_KEY",AllCode.REPORT_CIRCLE);
        go_report.putExtra("RESOURCEID_KEY",circleBens.get(look_index).getId());
        go_report.putExtra("USERID_KEY",circleBens.get(look_index).getMemberId());
        startActivity(go_report);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns from the details screens, started with LOOK_VIDEO_REQUEST_CODE,
        // are handled; anything else is ignored.
        switch (resultCode){
            case Activity.RESULT_OK:

                switch (requestCode){

                    case AllCode.LOOK_VIDEO_REQUEST_CODE:

                        if (data!=null){
                            // "DEL_CIRCLE_KEY" as the action means the dynamic was deleted on the
                            // details screen, so its row is removed here the same way delCircle
                            // does.
                            if ("DEL_CIRCLE_KEY".equals(data.getAction())){
                                videoODest();
                                circleBens.remove(look_index);
                                mInterestGroupDynamicAdapter.notifyItemRemoved(look_index);
                                mInterestGroupDynamicAdapter.notifyItemRangeChanged(look_index,(circleBens.size()-look_index+1));
                            }else{
                                // Any other action carries an updated bean under "BEAN"; with an
                                // empty list or no bean, nothing changes.
                                if (circleBens !=null && circleBens.size()>0){
                                    CircleDynamicBean circleDynamicBean= (CircleDynamicBean) data.getSerializableExtra("BEAN");
                                    if (circleDynamicBean!=null){
                                        upItemView(circleDynamicBean);
                                    }

                                }
                            }
                        }

                        break;


                }

                break;
        }


    }

    /**
     * Copies the collect, like, comment and follow state from the returned bean into the row at
     * look_index, keeps its other fields, and redraws only that row.
     */
    private void upItemView(CircleDynamicBean circleDynamicBean) {
        circleBens.get(look_index).setIsCollect(circleDynamicBean.getIsCollect());
        circleBens.get(look_index).setLikes(circleDynamicBean.getLikes());
        circleBens.get(look_index).setIsLike(circleDynamicBean.getIsLike());
        circleBens.get(look_index).setCommentsNum(circleDynamicBean.getCommentsNum());
        circleBens.get(look_index).setIsAttention(circleDynamicBean.getIsAttention());
        mInterestGroupDynamicAdapter.notifyItemChanged(look_index,"VIDEO_ITEM_UP");
    }

    /**
     * Destroys the player and detaches it from the holder's video container, or from whatever
     * parent it has when the row is off-screen and no holder is found. play_indx is left for the
     * caller to change.
     */
    private void detlView() {
        InterestGroupDynamicAdapter.ViewHolderType_4 holder=(InterestGroupDynamicAdapter.ViewHolderType_4)getViewHolder(play_indx);

        if (fullAliyunVodPlayView!=null){
            fullAliyunVodPlayView.onDestroy();
            if (holder != null){
                holder.rlVideo.removeView(fullAliyunVodPlayView);
            } else if (fullAliyunVodPlayView.getParent() instanceof ViewGroup){
                ((ViewGroup) fullAliyunVodPlayView.getParent()).removeView(fullAliyunVodPlayView);
            }

            fullAliyunVodPlayView =null;
        }

    }

    private InterestGroupDynamicAdapter.ViewHolder getViewHolder(int index){
        // Returns null when the position has no laid-out row.
        InterestGroupDynamicAdapter.ViewHolder holder=(InterestGroupDynamicAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
        return holder;
    }

    /**
     *创建视频视图
     */
    private void creadViewView() {
        // The player takes the media id of the row at play_indx, hides its full-screen button and
        // starts playing on its own.
        fullAliyunVodPlayView =new FullAliyunVodPlayView(mActivity);
        fullAliyunVodPlayView.gonFullButton();
        fullAliyunVodPlayView.setVideoTypeTwoID(circleBens.get(play_indx).getMediumId());
        fullAliyunVodPlayView.autPlay();
    }

    /**
     * Needs the row at play_indx to be on screen and bound as ViewHolderType_4; it runs right
     * after a tap on that row.
     */
    private void addVideoView() {
        InterestGroupDynamicAdapter.ViewHolderType_4 holder=(InterestGroupDynamicAdapter.ViewHolderType_4)getViewHolder(play_indx);
        holder.rlVideo.addView(fullAliyunVodPlayView);
    }

    /**
     * The player has to exist before it is added to the row.
     */
    private void initPlayView() {
        creadViewView();
        addVideoView();
    }




    /**
     * Does nothing when no video is playing; otherwise it removes the player and marks that none
     * is active.
     */
    private void videoODest() {
        if (play_indx!=-1){
            detlView();
            play_indx=-1;
        }
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Shares the row captured when the popup opened, on the platform picked from the board.
        new ShareCircle2(getActivity(),mCircleDynamicBean,share_media).share();
    }

    /**
     * Playback is stopped whenever the fragment leaves the foreground, so no player keeps running
     * behind another screen.
     */
    @Override
    public void onPause() {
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
        // Releases the player before the view tree it is attached to is destroyed.
        videoODest();
        super.onDestroyView();
    }

}
