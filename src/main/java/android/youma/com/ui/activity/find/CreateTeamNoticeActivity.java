/*
 * Lets the user write and publish a notice for the team passed in the "BEAN" extra. Submitting
 * checks network access and non-blank text, shows a loading dialog and posts the team id, team
 * name and trimmed text. On success the activity broadcasts ACTION_CREATE_NOTICE so other screens
 * can refresh their notices, then closes itself.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.youmalible.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTeamNoticeActivity extends BaseActivity implements View.OnClickListener {

    private EditText etCreate;
    private TextView tvCreate;
    private LodindDialog lodindDialog;

    /**
     * Default-constructed so that, without a "BEAN" extra, its id and name are still what the
     * request sends.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_create_team_notice);
    }

    @Override
    protected void initView() {


        setLeftButOnClickLister(this);
        gonRightimgView();
        setTitleTextView("发布公告");

        etCreate = (EditText) findview(R.id.et_create_notice);
        tvCreate = (TextView) findview(R.id.tv_create_notice);
        tvCreate.setOnClickListener(this);


        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            if (mOfficialTeamBean != null) {

            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回
            case R.id.left_but_view:
                finish();
                break;
            //提交
            case R.id.tv_create_notice:
                // Nothing is sent unless isOk passes, and isOk has already shown the reason when
                // it fails.
                if (isOk()) {
                    createTeamNotice();
                }
                break;
            default:
                break;
        }

    }

    private boolean isOk() {
        // Network is checked before content, so with no network only the network toast appears
        // even if the text is blank.
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
        } else if (TextUtils.isEmpty(etCreate.getText().toString().trim())) {
            shortToast("公告内容不能为空");
        } else
            return true;
        return false;
    }

    private void createTeamNotice() {

        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));

        lodindDialog.showDialog();
        APIServiceImp.createTeamNotice(mOfficialTeamBean.getId(), mOfficialTeamBean.getName(), etCreate.getText().toString().trim(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // A response without a body is treated like a timeout. The dialog is dismissed
                // here because this branch returns early.
                if (response.body() == null) {
                    lodindDialog.dismiss();
                    ShowTimeOutToast();
                    return;
                }
                if (response.body().isSuccess()) {
                    shortToast("团公告发布成功");
                    //通知刷新团公告
                    sendBroadcast(new Intent("ACTION_CREATE_NOTICE"));
                    finish();
                } else shortToast(response.body().getMsg());
                // Reached on both success and server-side failure. On failure the server's message
                // is shown and the user can edit and resubmit.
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
}
