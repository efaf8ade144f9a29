/*
 * Shows which third-party accounts (WeChat, QQ, Sina Weibo) are bound to the member account, lets
 * the user bind or unbind each one with a switch, and links to the password and phone screens.
 * initView fetches the binding status through getData. upView copies the fetched otherBinBen flags
 * onto the switches and sets hasGetData, and onCheckedChanged waits for that flag before it acts.
 * Turning a switch on runs a UMShareAPI authorization flow that fills the token fields and ends in
 * memberAccountBindingThird. Turning one off asks for confirmation and calls
 * memberAccountUnbindingThird. The server outcome is written into otherBinBen through upLableView,
 * or the switches are reset with upView.
 */
package android.youma.com.ui.activity.set_up;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OtherBinBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.MyUMAuthListener;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.youmalible.utils.AppUtil;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private TextView tvChangePhone;
    private Switch scWeixin, scQQ, scWeibo;
    /**
     * Set in initView and used by all three bind flows, so it must exist before any switch can
     * start a bind.
     */
    private UMShareAPI mShareAPI;
    /**
     * Filled by setDateForMapDate from the platform info map and sent with the bind request.
     */
    private String access_token;

    /**
     * Sent as the account id in the bind request; the WeChat flow overwrites it with the map's
     * "openid" entry after setDateForMapDate has set it.
     */
    private String uid;
    private String photoUrl;
    private String gender;
    private String nick;
    /**
     * Set to "wechat", "qq" or "sina" just before a bind or unbind request; the response callbacks
     * read this field, not their own argument, to choose which otherBinBen flag to update.
     */
    private String other_type;
    /**
     * Stays null until the status request succeeds; the switch handler checks for null before
     * comparing flags.
     */
    private OtherBinBen otherBinBen;
    private RelativeLayout rlChangePassword;
    /**
     * False until the first upView, so switch changes made before the status arrives are ignored.
     */
    private boolean hasGetData;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account_setting);
    }

    @Override
    protected void initView() {
        mShareAPI = UMShareAPI.get(this);
        setTitleTextView("帐号设置");
        setLeftButOnClickLister(this);

        rlChangePassword = (RelativeLayout) findview(R.id.rl_change_password);
        tvChangePhone = (TextView) findview(R.id.tv_change_phone);

        scWeixin = (Switch) findview(R.id.switch_weixin);
        scQQ = (Switch) findview(R.id.switch_qq);
        scWeibo = (Switch) findview(R.id.switch_weibo);

        rlChangePassword.setOnClickListener(this);
        tvChangePhone.setOnClickListener(this);

        // getData returns at once and the status arrives later, so the listeners below are already
        // attached when upView sets the switches.
        getData();

        scWeixin.setOnCheckedChangeListener(this);
        scQQ.setOnCheckedChangeListener(this);
        scWeibo.setOnCheckedChangeListener(this);
    }

    private void getData() {
        // Without a network only a toast is shown; otherBinBen stays null and hasGetData stays
        // false, so later switch toggles on this screen do nothing.
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("获取中...");
            APIServiceImp.memberAccountBandingStatus(new Callback<ResponseT<OtherBinBen>>() {
                @Override
                public void onResponse(Call<ResponseT<OtherBinBen>> call, Response<ResponseT<OtherBinBen>> response) {
                    dismissload();
                    // Success needs both an HTTP success and the body's own success flag; anything
                    // else shows the server-error toast and leaves the switches unloaded.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        otherBinBen = response.body().getData();

                        upView();
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponseT<OtherBinBen>> call, Throwable t) {
                    t.printStackTrace();
                    dismissload();
                    if (AppUtil.isSocketTimeoutExceptionmessage(t))
                        ShowTimeOutToast();
                    else
                        ShowEreToast();
                }
            });
        } else {
            ShowNoNetWortToast();
        }
    }

    private void upView() {
        // Each setChecked that changes a switch fires onCheckedChanged synchronously.
        scWeixin.setChecked(otherBinBen.isWechat());
        scQQ.setChecked(otherBinBen.isQQ());
        scWeibo.setChecked(otherBinBen.isSina());
        // The flag is set after the three setChecked calls, so on the first load the listener
        // ignores them. On later calls each switch is set to its stored flag, which the listener's
        // comparison skips.
        hasGetData = true;
    }

    /** 取消 keeps the binding: the switch shows the stored state again, which onCheckedChanged then leaves alone. */
    private final TwoButDialog.OnTwoButDialogClickListener keepBinding = new TwoButDialog.OnTwoButDialogClickListener() {
        @Override
        public void onClick(TwoButDialog twoButDialog) {
            twoButDialog.dismiss();
            upView();
        }
    };

    /** The unbind question: closing it with the back key keeps the binding, as 取消 does. */
    private TwoButDialog unbindQuestion() {
        TwoButDialog question = new TwoButDialog(mActivity).setContentText("你确定要解除绑定吗？").setBut_1_ClickLister(keepBinding);
        question.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                upView();
            }
        });
        return question;
    }

    /**
     * A switch that now shows the stored otherBinBen flag does nothing. Otherwise a bound platform
     * gets an unbind confirmation and an unbound one starts the bind flow.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (hasGetData)
            switch (buttonView.getId()) {
                case R.id.switch_weixin:
                    // Example: stored isWechat true and the user turns the switch off, so false
                    // differs from true and the unbind question opens. With stored false and the
                    // switch turned on, bindWechat starts. When upView later sets the switch back
                    // to true, true equals true and nothing happens.
                    if (otherBinBen != null && isChecked != otherBinBen.isWechat()) {
                        if (otherBinBen.isWechat()) {
                            unbindQuestion()
                                    .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                        @Override
                                        public void onClick(TwoButDialog twoButDialog) {
                                            twoButDialog.dismiss();
                                            // Set before the request because the unbind response
                                            // handler reads the field.
                                            other_type = "wechat";
                                            memberAccountUnbindingThird("wechat");
                                        }
                                    }).show();
                        } else {
                            bindWechat();
                        }
                    }

                    break;
                case R.id.switch_qq:
                    if (otherBinBen != null && isChecked != otherBinBen.isQQ()) {
                        if (otherBinBen.isQQ()) {
                            unbindQuestion()
                                    .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                        @Override
                                        public void onClick(TwoButDialog twoButDialog) {
                                            twoButDialog.dismiss();
                                            other_type = "qq";
                                            memberAccountUnbindingThird("qq");
                                        }
                                    }).show();
                        } else {
                            bindQQ();
                        }
                    }
                    break;
                case R.id.switch_weibo:
                    if (otherBinBen != null && isChecked != otherBinBen.isSina()) {
                        if (otherBinBen.isSina()) {
                            unbindQuestion()
                                    .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                        @Override
                                        public void onClick(TwoButDialog twoButDialog) {
                                            twoButDialog.dismiss();
                                            other_type = "sina";
                                            memberAccountUnbindingThird("sina");
                                        }
                                    }).show();
                        } else {
                            bindWb();
                        }
                    }
                    break;
            }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_password:
                starActivity(ModifyPasswordActivity.class);
                break;
            case R.id.tv_change_phone:
                starActivity(ChangePhoneActivity.class);
                break;
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    /**
     * Clears any cached WeChat authorization first, then fetches platform info, which authorizes
     * again, and submits the bind.
     */
    private void bindWechat() {
        mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, new MyUMAuthListener(mActivity) {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                super.onComplete(share_media, i, map);
                mShareAPI.getPlatformInfo(mActivity, share_media, new MyUMAuthListener(mActivity) {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media1, int i1, Map<String, String> map1) {
                        super.onComplete(share_media1, i1, map1);
                        setDateForMapDate(map1);
                        // Replaces the "uid" entry that setDateForMapDate stored, so the WeChat
                        // request sends the "openid" entry as its account id.
                        uid = map1.get("openid");
                        other_type = "wechat";
                        memberAccountBindingThird(uid, other_type, access_token);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                super.onError(share_media, i, throwable);
                mShareAPI.getPlatformInfo(mActivity, share_media, new MyUMAuthListener(mActivity) {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media1, int i1, Map<String, String> map) {
                        super.onComplete(share_media1, i1, map);
                        setDateForMapDate(map);
                        uid = map.get("openid");
                        other_type = "wechat";
                        memberAccountBindingThird(uid, other_type, access_token);
                    }
                });
            }
        });
    }


    /**
     * Same delete-then-fetch pattern as bindWechat, except the uid sent is the map's "uid" entry
     * set by setDateForMapDate.
     */
    private void bindQQ() {
        mShareAPI.deleteOauth(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(mActivity) {
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                super.onError(share_media, i, throwable);
                mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(mActivity) {

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                        super.onComplete(share_media, i, stringStringMap);
                        setDateForMapDate(stringStringMap);
                        other_type = "qq";
                        memberAccountBindingThird(uid, other_type, access_token);
                    }
                });
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                super.onComplete(share_media, i, stringStringMap);

                mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(mActivity) {

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                        super.onComplete(share_media, i, stringStringMap);
                        setDateForMapDate(stringStringMap);
                        other_type = "qq";
                        memberAccountBindingThird(uid, other_type, access_token);
                    }
                });
            }
        });
    }


    /**
     * Unlike the other two flows, runs doOauthVerify instead of first deleting the cached
     * authorization, then fetches platform info and submits the bind.
     */
    private void bindWb() {
        mShareAPI.doOauthVerify(mActivity, SHARE_MEDIA.SINA, new MyUMAuthListener(mActivity) {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                super.onComplete(share_media, i, map);
                mShareAPI.getPlatformInfo(mActivity, share_media, new MyUMAuthListener(mActivity) {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media1, int i1, Map<String, String> map1) {
                        super.onComplete(share_media1, i1, map1);
                        setDateForMapDate(map1);

                        other_type = "sina";
                        memberAccountBindingThird(uid, other_type, access_token);
                    }
                });

            }
        });
    }


    /**
     * Each outcome resets the switches: acceptance stores bound, rejection stores unbound, and a
     * transport failure or missing network calls upView to restore the last stored state.
     */
    private void memberAccountBindingThird(String uid, String oauthType, String access_token) {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("绑定中...");
            APIServiceImp.memberAccountBindingThird(uid, oauthType, access_token, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        shortToast("绑定成功");
                        // The new flag is written into otherBinBen before upView runs, so the
                        // switch matches it and the listener ignores the change.
                        upLableView(other_type, true);
                    } else {
                        shortToast("绑定失败");
                        upLableView(other_type, false);
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    if (AppUtil.isSocketTimeoutExceptionmessage(t))
                        ShowTimeOutToast();
                    else
                        ShowEreToast();
                    upView();
                }
            });
        } else {
            ShowNoNetWortToast();
            upView();
        }
    }


    /**
     * Reads the keys "accessToken", "uid", "gender", "name" and "iconurl"; a missing key sets its
     * field to null.
     */
    private void setDateForMapDate(Map<String, String> stringStringMap) {
        access_token = stringStringMap.get("accessToken");
        uid = stringStringMap.get("uid");
        gender = stringStringMap.get("gender");
        nick = stringStringMap.get("name");
        photoUrl = stringStringMap.get("iconurl");

    }

    /**
     * Mirrors the bind request: acceptance stores unbound, rejection stores bound, and a failure
     * or missing network restores the last stored state.
     */
    private void memberAccountUnbindingThird(String type) {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("解绑中...");
            APIServiceImp.memberAccountUnbindingThird(type, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        shortToast("解除成功");
                        upLableView(other_type, false);
                    } else {
                        shortToast("解除失败");
                        upLableView(other_type, true);
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    t.printStackTrace();
                    dismissload();
                    if (AppUtil.isSocketTimeoutExceptionmessage(t))
                        ShowTimeOutToast();
                    else
                        ShowEreToast();
                    upView();
                }
            });
        } else {
            ShowNoNetWortToast();
            upView();
        }
    }

    /**
     * Updates the one otherBinBen flag named by other_type, then resets all three switches. A
     * value matching none of the three branches leaves otherBinBen unchanged but still resets the
     * switches. Relies on otherBinBen being non-null, which the switch handler checked before any
     * request started.
     */
    private void upLableView(String other_type, boolean is) {
        if (other_type == "wechat") {
            otherBinBen.setWechat(is);
        } else if (other_type == "sina") {
            otherBinBen.setSina(is);
        } else if (other_type == "qq") {
            otherBinBen.setQQ(is);
        }
        upView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so that authorizations finishing through
        // another activity can complete and reach the listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
