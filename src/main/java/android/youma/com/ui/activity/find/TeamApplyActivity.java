/*
 * Shows the join requests for one team, passed under the "BEAN" extra, as a paged pull-to-refresh
 * list, and lets the viewer accept or reject each one after a confirmation dialog. getData serves
 * the first load, refresh, load more and the reload after an accept or reject. It tells a first
 * page from a later one by whether the inherited total is still 0. It uses the inherited paging
 * fields and the isR, isL, xviewshow and ismax flags to decide whether to replace or append rows
 * and which spinner to close. Errors show a full error page before the list has appeared, and only
 * a toast after.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.youma.com.R;
import android.youma.com.adapter.TeamApplyAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.TeamApplyBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * TeamApplyActivity
 */
public class TeamApplyActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener,IOnItemClick<TeamApplyBean>{
    private XRecyclerView       teamDetailXview ;
    TeamApplyAdapter            mTeamApplyAdapter ;
    List<TeamApplyBean>         mTeamApplyBeanList = new ArrayList<>();
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    private LodindDialog lodindDialog;
    protected boolean nodata = false ;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_apply);
    }

    @Override
    protected void initView() {
        teamDetailXview = (XRecyclerView)findview(R.id.team_detail_xview);
        initLoadView() ;

        setLoadOClick(this);
        setTitleTextView("入团申请");
        setLeftButOnClickLister(this);
        // The adapter gets this activity as its item listener, so accept and reject taps arrive in
        // onItemClick.
        mTeamApplyAdapter = new TeamApplyAdapter(TeamApplyActivity.this, mTeamApplyBeanList,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) ;
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamDetailXview.setLayoutManager(mLayoutManager);
        teamDetailXview.setRefreshProgressStyle(22);
        teamDetailXview.setLoadingMoreProgressStyle(7);
        teamDetailXview.setLoadingMoreEnabled(true);
        teamDetailXview.setFootViewText(getString(R.string.app_load_more),getString(R.string.app_ts_st_6));
        teamDetailXview.setAdapter(mTeamApplyAdapter);
        teamDetailXview.setLoadingListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("BEAN")){
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN") ;
            // A missing extra or a null bean leaves the screen without any request.
            if (mOfficialTeamBean != null){
                if (AppUtil.NetworkAvailable(mActivity)) {
                    setLoadType(AllCode.LOADING_TYPE_LOAD);
                    getData();
                } else {
                    // With no network the no-network state is shown and no request is made.
                    ShowNoNetWortToast();
                    setLoadType(AllCode.LOADING_TYPE_NONETWORK);
                }
            }
        }
    }

    private void getData() {
        // Requests page page_indx of page_size rows for this team. The same callback handles the
        // first page, a refresh and load more, told apart by total and the isR and isL flags.
        APIServiceImp.teamApplyList(page_indx, page_size,mOfficialTeamBean.getId(),
                new Callback<ResponseT<ResurtT<TeamApplyBean>>>() {

            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamApplyBean>>> call, Response<ResponseT<ResurtT<TeamApplyBean>>> response) {
                try {
                    // A null body throws here and is handled by the catch block like any other
                    // failed load.
                    if (response.body().isSuccess()){
                        ResurtT<TeamApplyBean> teamApplyBeanResurtT = response.body().getData() ;
                        // A total still at 0 means no page has been counted yet, so this reply
                        // replaces the list; any other total means a further page to append.
                        if (total == 0){
                            total = teamApplyBeanResurtT.getTotal() ;
                            if (total != 0){
                                nodata = false ;
                                // Page count is total divided by page_size, rounded up, with a
                                // minimum of 1. Total 25 with page_size 10 gives 2, plus 1 for the
                                // remainder of 5, so 3; total 5 gives 0, raised to 1; total 20
                                // gives exactly 2.
                                page_size_max = total / page_size  ;
                                if (page_size_max == 0){
                                    page_size_max = 1 ;
                                }else{
                                    int a = total % page_size ;
                                    if (a != 0){
                                        page_size_max = page_size_max + 1 ;
                                    }
                                }
                                Logger.e("总条数="+total+" 每页最大显示数量="+page_size+" 计算得到总页数="+page_size_max);
                                mTeamApplyBeanList = teamApplyBeanResurtT.getResult() ;
                                initRview() ;

                            }else{
                                // An empty team shows the no-data page only if the list has never
                                // been shown; otherwise the now-empty list stays visible.
                                mTeamApplyBeanList = new ArrayList<>() ;
                                mTeamApplyAdapter.setTeamApplyBeanList(mTeamApplyBeanList);
                                mTeamApplyAdapter.notifyDataSetChanged();
                                if(!xviewshow) {
                                    setLoadType(AllCode.LOADING_TYPE_NODATA) ;
                                }
                            }
                            // Closes the pull-to-refresh spinner when this load came from
                            // onRefresh, and clears the flag so a later load does not close it
                            // again.
                            if (isR){
                                teamDetailXview.refreshComplete();
                                isR = false ;
                            }
                        }else{
                            // Later pages are appended through the adapter, and the load-more
                            // spinner is closed only when this request came from onLoadMore.
                            mTeamApplyAdapter.addList(teamApplyBeanResurtT.getResult());
                            mTeamApplyAdapter.notifyDataSetChanged();
                            if (isL) {
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    }else{
                        if (isL){
                            // A failed load more steps page_indx back, so the next scroll asks for
                            // the same page again.
                            page_indx = page_indx -1 ;
                            loadMoerComt();
                            isL = false ;
                        }else {
                            // Before the list has appeared the full error page is shown; after
                            // that, only a toast.
                            if(!xviewshow) {
                                setLoadType(AllCode.LOADING_TYPE_LOADERR) ;
                            }else{
                                ShowEreToast() ;
                            }
                        }
                        if (isR){
                            teamDetailXview.refreshComplete();
                            isR = false ;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply gets the same recovery as a
                    // non-success reply: an error page or toast, a page step-back for load more,
                    // and a closed refresh spinner.
                    e.printStackTrace();
                    if(!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR) ;
                    }else{
                        ShowEreToast() ;
                    }
                    if (isL){
                        page_indx = page_indx -1 ;
                        loadMoerComt();
                        isL = false ;
                    }
                    if (isR){
                        teamDetailXview.refreshComplete();
                        isR = false ;
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamApplyBean>>> call, Throwable t) {
                t.printStackTrace();
                if(!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR) ;
                }else{
                    // Once the list is visible, a network failure is reported with a timeout toast
                    // instead of the error page.
                    ShowTimeOutToast() ;
                }
                if (isR){
                    teamDetailXview.refreshComplete();
                    isR = false ;
                }
                if (isL){
                    page_indx = page_indx -1 ;
                    loadMoerComt();
                    isL = false ;
                }
            }
        });
    }
    private void loadMoerComt() {
        // Ends the load-more spinner but keeps further loading enabled, so the user can scroll
        // again to retry after an error.
        teamDetailXview.loadMoreComplete();
        teamDetailXview.setNoMore(false);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.no_data_view:
                // Retries the load only while isclick is false.
                if (!isclick){
                    getData();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            getData();
        } else {
            // With no network the refresh spinner is closed at once, so it does not keep spinning.
            teamDetailXview.refreshComplete();
            ShowNoNetWortToast();
        }

    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // ismax records that the last page was reached, so later scrolls stop at once without
            // repeating the toast.
            if (ismax){
                teamDetailXview.loadMoreComplete();
                teamDetailXview.setNoMore(true);
            }else if (page_indx + 1 > page_size_max) {
                teamDetailXview.loadMoreComplete();
                teamDetailXview.setNoMore(true);
                ismax = true ;
                shortToast(getString(R.string.app_ts_st_6));
            }else {
                // The index is advanced before the request, and the error paths in getData step it
                // back if that page fails.
                page_indx = page_indx + 1;
                isL = true;
                getData();
            }
        } else {
            loadMoerComt();
            ShowNoNetWortToast();
        }

    }
    private void initRview() {
        // The first successful page makes the list visible and sets the footer once; later calls
        // only swap the rows. A total above 0 but below page_size fits on one page, so the footer
        // reports no more.
        if(!xviewshow) {
            teamDetailXview.setVisibility(View.VISIBLE) ;
            if(total < page_size) {
                if(total == 0) {
                    teamDetailXview.setNoMore(false);
                }else {
                    teamDetailXview.setNoMore(true);
                }
            }else {
                teamDetailXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC) ;
            xviewshow = true ;
        }
        mTeamApplyAdapter.setTeamApplyBeanList(mTeamApplyBeanList);
        mTeamApplyAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(int position, int type, final TeamApplyBean teamApplyBean) {
        switch (type){
            // Type 0 opens the reject dialog and sends status "3"; type 1 opens the accept dialog
            // and sends status "2". Any other type is ignored.
            case 0:
                new TwoButDialog(this)
                        .setTitleText("拒绝申请")
                        .setContentText("拒绝申请人成为团成员")
                        .setTwo_but_2Text("确认")
                        .setTwo_but_1Text("取消")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                teamApplyOpt(teamApplyBean.getId(),"3");
                            }
                        })
                        .show();
                break;
            case 1:
                new TwoButDialog(this)
                        .setTitleText("同意申请")
                        .setContentText("同意申请人成为团成员")
                        .setTwo_but_2Text("确认")
                        .setTwo_but_1Text("取消")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                teamApplyOpt(teamApplyBean.getId(),"2");
                            }
                        })
                        .show();
                break;
        }
    }

    private void teamApplyOpt(String applyId, String status) {
        // A new loading dialog is made for each call and kept in the field so the callback can
        // dismiss it.
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.teamApplyOpt(applyId, status, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                ResponsBase body = response.body();
                // On success the list is fetched again and an "ACTION_TEAM_MEMBER_CHANGE"
                // broadcast is sent.
                if (body != null && body.isSuccess()){
                    refData();
                    getData();
                    sendBroadcast(new Intent("ACTION_TEAM_MEMBER_CHANGE"));
                }else{
                    // A failing reply shows the server's message, or a generic error toast when
                    // there is no body.
                    if (body != null){
                        shortToast(body.getMsg());
                    }else{
                        ShowEreToast() ;
                    }
                }
                // The dialog is dismissed after a reply here and also in onFailure.
                lodindDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                ShowTimeOutToast() ;
            }
        });
    }
}
