/*
 * Settings screen for the team passed in as the serializable "BEAN" extra. Its rows open the team
 * info, apply, edit and report screens, each given the same bean. onCreate fits the screen to the
 * creator flag, shows the saved reminder state, and only then attaches the switch listener. Every
 * switch change is sent to the server at once. If that request fails, restoreSwitch sets the
 * switch back while mRestoringSwitch keeps the listener quiet. The bottom button disbands the team
 * for the creator or quits it for others; both confirm first, broadcast ACTION_TEAM_quit on
 * success and close the screen on any reply. A received ACTION_TEAM_CREATE also closes it.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.AllCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 团更多
 */
public class TeamMoreActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Replaced by the "BEAN" extra when present; every entry screen and every server call uses
     * this bean.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    private Switch swRemaind;
    private RelativeLayout teamMessage, teamApply, teamShare, teamReport, teamEdit;
    private TextView tvExit;
    /**
     * True only while restoreSwitch sets the switch back, so the change listener sends nothing for
     * that change.
     */
    private boolean mRestoringSwitch;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_more);
    }

    @Override
    protected void initView() {
        swRemaind = (Switch) findview(R.id.switch_team_message);
        teamMessage = (RelativeLayout) findview(R.id.fl_message);
        teamApply = (RelativeLayout) findview(R.id.fl_apply);
        teamShare = (RelativeLayout) findview(R.id.fl_share);
        teamReport = (RelativeLayout) findview(R.id.fl_report);
        teamEdit = (RelativeLayout) findview(R.id.fl_edit_team);
        tvExit = (TextView) findview(R.id.tv_exit);
        setTitleTextView("团更多");
        setLeftButOnClickLister(this);
        teamMessage.setOnClickListener(this);
        teamApply.setOnClickListener(this);
        teamShare.setOnClickListener(this);
        teamReport.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        teamEdit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            // The creator gets disband wording plus the apply and edit rows; any other member gets
            // quit wording with those rows hidden.
            if (mOfficialTeamBean != null) {
                if (mOfficialTeamBean.isCreator()) {
                    tvExit.setText("解散团队");
                    teamApply.setVisibility(View.VISIBLE);
                    teamEdit.setVisibility(View.VISIBLE);
                }else{
                    tvExit.setText("退出团队");
                    teamApply.setVisibility(View.GONE);
                    teamEdit.setVisibility(View.GONE);
                }
                // Set before the listener is attached below, so showing the saved state sends no
                // request.
                swRemaind.setChecked(mOfficialTeamBean.isSetting());
            }
        }
        swRemaind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made by restoreSwitch; otherwise setting the switch back would
                // send the opposite setting to the server.
                if (mRestoringSwitch) {
                    return;
                }
                // The server receives MESSAGE_SETTING_OPEN for on and "0" for off.
                teamMsgSetting(isChecked?AllCode.MESSAGE_SETTING_OPEN:"0");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each entry screen gets the same team bean under "BEAN"; ids without a case here are
        // ignored.
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.fl_message:
                Intent deIntent = new Intent(this, TeamInfoActivity.class);
                deIntent.putExtra("BEAN", mOfficialTeamBean);
                startActivity(deIntent);
                break;
            case R.id.fl_apply:
                Intent apIntent = new Intent(this, TeamApplyActivity.class);
                apIntent.putExtra("BEAN", mOfficialTeamBean);
                startActivity(apIntent);
                break;
            case R.id.fl_edit_team:
                Intent etIntent = new Intent(this, CreateTeamActivity.class);
                etIntent.putExtra("BEAN", mOfficialTeamBean);
                startActivity(etIntent);
                break;
            case R.id.fl_report:
                Intent reIntent = new Intent(this, TeamReportActivity.class);
                reIntent.putExtra("BEAN", mOfficialTeamBean);
                startActivity(reIntent);
                break;
            case R.id.tv_exit:
                // The creator confirms a disband, any other member a quit; nothing is sent until
                // the dialog's confirm button is pressed.
                if(mOfficialTeamBean.isCreator()) {
                    new TwoButDialog(this).setTitleText("解散团队").setContentText("解散团队需要通过示例平台的审核")
                            .setTwo_but_2Text("确认解散").setTwo_but_1Text("取消")
                            .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                @Override
                                public void onClick(TwoButDialog twoButDialog) {
                                    twoButDialog.dismiss();
                                    delTeam();
                                }
                            }).show();
                }else {
                    new TwoButDialog(this).setTitleText("退出团队").setContentText("确认退出该运动团吗？")
                            .setTwo_but_2Text("确认退出").setTwo_but_1Text("取消")
                            .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                @Override
                                public void onClick(TwoButDialog twoButDialog) {
                                    twoButDialog.dismiss();
                                    quitTeam();
                                }
                            }).show();
                }
                break;
        }
    }

    private LodindDialog lodindDialog;

    /**
     * Disbands the team. Any server reply, success or not, closes this screen after a toast, and
     * only success broadcasts ACTION_TEAM_quit. A network failure keeps the screen open and shows
     * the timeout toast.
     */
    private void delTeam() {
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.delTeam(mOfficialTeamBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                lodindDialog.dismiss();
                if (response.body() != null && response.body().isSuccess()) {
                    shortToast("团队解散成功");
                    sendBroadcast(new Intent("ACTION_TEAM_quit"));
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                // Runs even when the body is null, so a reply with no body closes the screen
                // without a message.
                finish();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                TeamMoreActivity.this.ShowTimeOutToast();
            }
        });
    }

    /**
     * Same flow as delTeam, but it sends the quit request and broadcasts the same ACTION_TEAM_quit
     * on success.
     */
    private void quitTeam() {
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.quitTeam(mOfficialTeamBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                lodindDialog.dismiss();
                if (response.body() != null && response.body().isSuccess()) {
                    shortToast("团队退出成功");
                    sendBroadcast(new Intent("ACTION_TEAM_quit"));
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                finish();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                TeamMoreActivity.this.ShowTimeOutToast();
            }
        });
    }

    /**
     * Saves the reminder setting as soon as the switch changes. A null body sets the switch back
     * and shows the timeout toast. Success broadcasts ACTION_TEAM_CHANGE_REMAIND. A rejected
     * request shows the server message and leaves the switch as the user set it.
     */
    private void teamMsgSetting(final String msgSetting) {
        APIServiceImp.teamMsgSetting(mOfficialTeamBean.getId(), msgSetting, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.body() == null) {
                    restoreSwitch(msgSetting);
                } else if (response.body().isSuccess()) {
                    sendBroadcast(new Intent("ACTION_TEAM_CHANGE_REMAIND"));
                } else {
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // This request opens no loading dialog; this closes one left from a disband or
                // quit, if any.
                if (lodindDialog != null) {
                    lodindDialog.dismiss();
                }
                t.printStackTrace();
                restoreSwitch(msgSetting);
            }
        });
    }

    /**
     * Puts the switch back to the state before the unsaved change, without sending it again, and
     * tells the user the request failed.
     */
    private void restoreSwitch(String msgSetting) {
        // setChecked calls the change listener right away, so the flag has to be set before it and
        // cleared after it.
        mRestoringSwitch = true;
        // The sent value gives the earlier state. "0" means the user switched reminders off, so
        // the switch goes back on; MESSAGE_SETTING_OPEN means it goes back off.
        swRemaind.setChecked("0".equals(msgSetting));
        mRestoringSwitch = false;
        ShowTimeOutToast();
    }

    @Override
    public String[] filterActions() {
        String[] actions = {"ACTION_TEAM_CREATE"};
        return actions;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_TEAM_CREATE":
                finish();
                break;
        }
    }
}
