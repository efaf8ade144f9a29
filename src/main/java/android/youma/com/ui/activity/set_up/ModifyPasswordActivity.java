/*
 * Checks the three password fields locally, then sends the new and old passwords to the server and
 * acts on its answer. onClick calls isOK first. modifyPassword then checks the network, sets the
 * inherited isclick flag and shows a loading dialog, and every reply path clears both. Only a
 * reply whose body reports success stores the new password and closes the screen; any other
 * outcome shows a toast and leaves the form as it is.
 */
package android.youma.com.ui.activity.set_up;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码
 * Old password, new password and its repeat. The new password takes 6 to 20 characters and must
 * differ from the old one. On success the stored login password is replaced and the screen
 * closes.
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etSurePassword;
    private Button ok_but;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    protected void initView() {
        setTitleTextView("修改密码");
        setLeftButOnClickLister(this);
        etOldPassword = (EditText) findview(R.id.et_old_password);
        etNewPassword = (EditText) findview(R.id.et_new_password);
        etSurePassword = (EditText) findview(R.id.et_sure_password);
        ok_but = (Button) findview(R.id.ok_but);
        ok_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                saveEditTextAndCloseIMM();
                finish();
                break;
            case R.id.ok_but:
                // While a request is in progress further taps are dropped, though validation still
                // runs and may toast.
                if (isOK() && !isclick) {
                    modifyPassword();
                }
                break;
        }
    }

    private void modifyPassword() {
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
            return;
        }
        // Set only after the network check, so a missing network never leaves the button locked.
        isclick = true;
        showLoad("提交中...");
        // Captured before the call so the callback stores exactly the value sent, even if the
        // field is edited meanwhile.
        final String newPassword = etNewPassword.getText().toString().trim();
        // The new password is passed first and the old one second.
        APIServiceImp.changePasswrod(newPassword, etOldPassword.getText().toString().trim(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                isclick = false;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The stored password is what the login screen fills in next time.
                        MyConfig.getInstance().setUserPassword(newPassword);
                        shortToast("密码修改成功");
                        saveEditTextAndCloseIMM();
                        finish();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } else {
                    // Reached on an HTTP error status or an empty body.
                    ShowEreToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                isclick = false;
                ShowTimeOutToast();
            }
        });
    }

    /**
     * Only the first broken rule is reported: with old abc123 and new abc12, the length rule fails
     * before the repeat is compared. All fields are trimmed, so lengths exclude outer spaces.
     */
    private boolean isOK() {
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String surePassword = etSurePassword.getText().toString().trim();
        if (StringUtils.isEmpty(oldPassword)) {
            shortToast("请输入原密码");
        } else if (StringUtils.isEmpty(newPassword)) {
            shortToast("请输入新密码");
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            shortToast("密码长度为6-20位");
        } else if (!newPassword.equals(surePassword)) {
            shortToast("两次输入的新密码不一致");
        } else if (newPassword.equals(oldPassword)) {
            // For example, old and new both secret1 pass every earlier rule and stop here.
            shortToast("新密码不能与原密码相同");
        } else {
            return true;
        }
        return false;
    }
}
