/*
 * Shows a team's notices in a vertical list, lets the team creator enter an edit mode to check and
 * delete notices, and opens a screen for publishing a new one. initView reads the team bean from
 * the "BEAN" extra and loads the list only when that extra is present and non-null. The adapter
 * shares the list and reports item clicks back here through onItemClick. After a delete, this
 * screen sends "ACTION_CREATE_NOTICE", the one action filterActions lists, and onReceive answers
 * it by reloading, so the list refreshes through that broadcast rather than by a direct call.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TeamNoticeAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.TeamNoticeBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.dialog.LodindDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 团公告
* */
public class TeamNoticeActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<TeamNoticeBean> {

    RecyclerView rvNotice;

    private LinearLayout flBottom;
    private TextView tvAllSeleted;
    private TextView tvDelete;
    private LodindDialog lodindDialog;
    TeamNoticeAdapter mTeamNoticeAdapter;
    /**
     * Handed to the adapter at construction; a reload replaces this reference and passes the new
     * list to the adapter, so checked flags are read from the adapter's list rather than from this
     * field.
     */
    List<TeamNoticeBean> mTeamNoticeBeanList = new ArrayList<>();
    /**
     * Replaced by the "BEAN" extra in initView; the publish button passes it on, and
     * teamNoticeList uses its id.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    private TextView tvPublishNotice;
    /**
     * True while the adapter is in edit mode; showEditText flips it, and the right button text,
     * the bottom bar and the publish button follow it.
     */
    private boolean is_bj = false;
    /**
     * Decides which label the select-all button shows; it flips on every tap whatever the number
     * of checked items, while the adapter's select_all decides what gets checked.
     */
    private boolean is_select_all = false;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_team_notice);
    }

    @Override
    protected void initView() {
        rvNotice = (RecyclerView) findview(R.id.rv_notice);
        flBottom = (LinearLayout) findview(R.id.fl_bottom);

        tvAllSeleted =  (TextView) findview(R.id.tv_all_selete);
        tvDelete =  (TextView) findview(R.id.tv_delete);
        tvPublishNotice = (TextView) findview(R.id.tv_publish_notice);
        setLeftButOnClickLister(this);
        gonRightimgView();
        tvAllSeleted.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvPublishNotice.setOnClickListener(this);

        setTitleTextView("团公告");
        mTeamNoticeAdapter = new TeamNoticeAdapter(this,mTeamNoticeBeanList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotice.setLayoutManager(layoutManager);
        rvNotice.setAdapter(mTeamNoticeAdapter);
        // Without the extra, the list is never loaded and the right button gets no listener, so
        // the screen stays empty and cannot be edited.
        if(getIntent().hasExtra("BEAN")){
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            if(mOfficialTeamBean != null){
                // Only the creator gets the edit button and the publish entry; everyone else sees
                // the list read-only.
                if(mOfficialTeamBean.isCreator()){
                    setRightTextView("编辑");
                    setRightButOnClickLister(this);
                    tvPublishNotice.setVisibility(View.VISIBLE);
                }else{
                        tvPublishNotice.setVisibility(View.GONE);
                }

                teamNoticeList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            // Reachable only for the creator, because only that branch of initView registers the
            // right-button listener.
            case  R.id.right_but_view:
                showEditText();
                break;
            // Collects the ids of checked rows from the adapter's list and joins them with commas,
            // e.g. ids "3" and "7" become "3,7"; with nothing checked no request is sent.
            case R.id.tv_delete:
                List<String> photoIds = new ArrayList<>();
                for (TeamNoticeBean teamNoticeBean : mTeamNoticeAdapter.getTeamNoticeBeanList()){
                    if(teamNoticeBean.isChecked()){
                        photoIds.add(teamNoticeBean.getId());
                    }
                }
                if(photoIds.size() != 0){
                    delTeamNotice(TextUtils.join(",", photoIds));
                }
                break;
            // The adapter's select_all runs first, then the label swaps between the two strings.
            case R.id.tv_all_selete:
                mTeamNoticeAdapter.select_all();
                if(!is_select_all){
                    is_select_all = true;
                    tvAllSeleted.setText(getString(R.string.app_string_qx_qx));
                }else {
                    is_select_all = false;
                    tvAllSeleted.setText(getString(R.string.app_string_qx));
                }
                break;
            case R.id.tv_publish_notice:
                Intent intent = new Intent(this,CreateTeamNoticeActivity.class);
                intent.putExtra("BEAN", mOfficialTeamBean);
                startActivity(intent);
                break;

        }
    }

    /**
     * Toggles edit mode: entering shows the delete and select-all bar and hides the publish
     * button, leaving reverses both. notifyDataSetChanged redraws every row so each one picks up
     * the adapter's new edit flag.
     */
    private void showEditText() {
        if(mTeamNoticeAdapter != null){
            if(!is_bj){
                mTeamNoticeAdapter.setEdit(true);
                is_bj = true;
                mTeamNoticeAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_wc));
                flBottom.setVisibility(View.VISIBLE);
                tvPublishNotice.setVisibility(View.GONE);
            }else {
                mTeamNoticeAdapter.setEdit(false);
                is_bj = false;
                mTeamNoticeAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_bj));
                flBottom.setVisibility(View.GONE);
                tvPublishNotice.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Requests page 1 with a page size of 1000 for the team id, so at most 1000 notices arrive in
     * one call. With a successful body and non-null data, a total of 0 installs a fresh empty
     * list, otherwise the returned result; either way the adapter gets the list and redraws. A
     * null body, a failure flag or null data leaves the current list on screen.
     */
    private void teamNoticeList(){
        APIServiceImp.teamNoticeList(1, 1000, mOfficialTeamBean.getId(), new Callback<ResponseT<ResurtT<TeamNoticeBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamNoticeBean>>> call, Response<ResponseT<ResurtT<TeamNoticeBean>>> response) {
                if(response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    ResurtT<TeamNoticeBean> teamNoticeBeanResurtT = response.body().getData();
                    if(teamNoticeBeanResurtT.getTotal() != 0){
                        mTeamNoticeBeanList = teamNoticeBeanResurtT.getResult();
                        mTeamNoticeAdapter.setTeamNoticeBeanList(mTeamNoticeBeanList);
                        mTeamNoticeAdapter.notifyDataSetChanged();
                    }else{
                        mTeamNoticeBeanList = new ArrayList<>();
                        mTeamNoticeAdapter.setTeamNoticeBeanList(mTeamNoticeBeanList);
                        mTeamNoticeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamNoticeBean>>> call, Throwable t) {
                // A failed request only logs and shows the timeout toast; the list keeps what it
                // showed before.
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * Shows a loading dialog while the comma-joined ids are deleted and dismisses it in every
     * outcome. On success the "ACTION_CREATE_NOTICE" broadcast comes back to this activity's
     * onReceive, which reloads the list; a server refusal shows its message, and a null body shows
     * the timeout toast.
     */
    private void delTeamNotice(String ids){
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.delTeamNotice(ids,new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if(response.body() == null){
                    ShowTimeOutToast();
                }else if(response.body().isSuccess()){
                    shortToast("公告删除成功");
                    sendBroadcast(new Intent("ACTION_CREATE_NOTICE"));
                }else{
                    shortToast(response.body().getMsg());
                }
                lodindDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * Lists the single action that onReceive handles; it is sent both by this screen after a
     * delete and under the same name elsewhere.
     */
    @Override
    public String[] filterActions() {
        return new String[]{
                "ACTION_CREATE_NOTICE",
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_CREATE_NOTICE":
                teamNoticeList();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the detail screen with just the notice text under "notice", not the whole bean.
     */
    @Override
    public void onItemClick(int position, int type, TeamNoticeBean teamNoticeBean) {
        Intent inIntent = new Intent(this, TeamIntroduceActivity.class);
        inIntent.putExtra("notice",teamNoticeBean.getNoticeDetails());
        startActivity(inIntent);
    }
}
