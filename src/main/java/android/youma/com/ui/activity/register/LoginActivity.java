/*
 * Runs the login screen, where users sign in by phone and password, by phone and an SMS code, or
 * through WeChat, QQ or Sina accounts. Every login path first makes sure a push device token is
 * stored in MyConfig, because each login request sends it. Each path then goes to the server
 * through APIServiceImp. A successful reply is routed by its activated state, either to the
 * profile-completion screen or to the main screen, and the token and credentials are persisted
 * before leaving. The selected state of the login button acts as its enabled flag, and loginType
 * chooses which input panel that button submits.
 */
package android.youma.com.ui.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NormalBean;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.MyUMAuthListener;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.TimeThread;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Umeng share/auth client used for the three third-party logins; it is fetched both in
	 * setContentView and in initView.
	 */
	private UMShareAPI mShareAPI;

	/**
	 * Third-party account id sent to the OAuth login; for WeChat it is replaced by the "openid"
	 * value after the profile map is read.
	 */
	private String uid;

	private String access_token;

	private String other_type;// 第三方平台类型

	private String gender;// 性别

	private String nick;// 展示用户名称

	private String photoUrl;// 展示用户头像

	private Button login_ok_but;

	private TextView forget_passwrod_but;

	private View login_register_but;

	private String username = "";

	private String password = "";

	private EditText login_username_view;

	private EditText login_password_view;

	private View other_login_qq;

	private View other_login_wb;

	private View other_login_Wechat;

	/**
	 * Set while a password login request is in flight so repeated taps or editor actions do not
	 * send a second request; every exit of login() clears it again.
	 */
	private boolean isclick = false;// 防止重复登录
	/**
	 * Read from the "log_out_message_key" extra; when true, onCreate shows a one-button notice
	 * dialog that cannot be dismissed with back.
	 */
	private boolean is_other_login = false;// 是否显示下线提示

	private EditText login_yanzheng_view;
	private String code = "";
	private TextView tvTypePassword;
	private TextView tvTypeYanzheng;
	private RelativeLayout rlPassword;
	private RelativeLayout rlYanzheng;
	private TextView tvGetCode;
	/**
	 * 0 means the password panel is active and 1 means the SMS-code panel is active; onClick sets
	 * it and the login button reads it.
	 */
	private int loginType = 0;
	/**
	 * True while a new SMS code may be requested; go_yam_time clears it and the countdown handler
	 * sets it again when the count reaches zero.
	 */
	private boolean is_yzm = true;
	private TimeThread timeThread;
	/**
	 * Seconds left in the SMS resend countdown; it is decremented per handler tick and restored to
	 * 60 when it hits zero.
	 */
	private int time = 60;

	@Override
	protected void setContentView() {
		setContentView(R.layout.login_activity_layout);
		mShareAPI = UMShareAPI.get(this);
	}

	@Override
	protected void initView() {
		mShareAPI = UMShareAPI.get(this);
		login_ok_but = (Button) findview(R.id.login_ok_but);
		forget_passwrod_but = (TextView) findview(R.id.forget_passwrod_but);
		login_register_but = findview(R.id.login_register_but);
		login_username_view = (EditText) findview(R.id.login_username_view);
		login_password_view = (EditText) findview(R.id.login_password_view);
		other_login_qq = findview(R.id.other_login_qq);
		other_login_wb = findview(R.id.other_login_wb);
		other_login_Wechat = findview(R.id.other_login_Wechat);
		login_yanzheng_view = (EditText) findview(R.id.login_yanzheng_view);
		tvTypePassword = (TextView) findview(R.id.tv_password);
		tvTypeYanzheng = (TextView) findview(R.id.tv_yanzhengma);
		rlPassword = (RelativeLayout) findview(R.id.rl_password);
		rlYanzheng = (RelativeLayout) findview(R.id.rl_yanzheng);
		tvGetCode = (TextView) findview(R.id.get_code_but);
       
		login_ok_but.setOnClickListener(this);
		forget_passwrod_but.setOnClickListener(this);
		login_register_but.setOnClickListener(this);
		other_login_qq.setOnClickListener(this);
		other_login_wb.setOnClickListener(this);
		other_login_Wechat.setOnClickListener(this);
		tvTypePassword.setOnClickListener(this);
		tvTypeYanzheng.setOnClickListener(this);
		tvGetCode.setOnClickListener(this);
		// Password mode is the default, so its tab starts selected to match loginType = 0.
		tvTypePassword.setSelected(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the phone number is refilled here; the password field and the logout flag keep
		// their current values when the activity is reused.
		username = intent.getStringExtra("MPHONE_KEY");
		if (!StringUtils.isEmpty(username)) {
			login_username_view.setText(username);
			login_username_view.setSelection(username.length());
		}

	}

	/**
	 * Prefills the phone and password from the launching intent and moves the cursor to the end of
	 * non-empty text. It also wires the keyboard action and the watchers that decide whether the
	 * login button counts as enabled.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		username = getIntent().getStringExtra("MPHONE_KEY");
		password = getIntent().getStringExtra("USERPASSWORD_KEY");
		is_other_login = getIntent().getBooleanExtra("log_out_message_key", false);
		login_username_view.setText(username);
		login_password_view.setText(password);
		if (!StringUtils.isEmpty(username)) {
			login_username_view.setSelection(login_username_view.getText().toString().length());
		}

		if (!StringUtils.isEmpty(password)) {
			login_password_view.setSelection(login_password_view.getText().toString().length());
		}

		login_password_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 6 is EditorInfo.IME_ACTION_DONE. This path calls loginFrist directly, so it
				// skips the button's selected-state check and the current loginType. Returning
				// false keeps the default IME handling.
				if (actionId == 6) {
					loginFrist();
				}
				return false;
			}
		});

		login_password_view.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In password mode the button is enabled by any non-empty password.
				if (s.length() > 0)
					login_ok_but.setSelected(true);
				else
					login_ok_but.setSelected(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		login_yanzheng_view.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In code mode the button is enabled only at exactly six characters; five or seven
				// characters leave it unselected.
				if (s.length() == 6)
					login_ok_but.setSelected(true);
				else
					login_ok_but.setSelected(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (is_other_login) {
			new TwoButDialog(this).setTitleText("温馨提示").setContentText(getString(R.string.app_ts_st_17)).setTwo_but_2Text("确定")
					.isOnBack(false).gonBut_1().show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_code_but:
				// While the countdown runs, is_yzm is false and taps on the get-code text are
				// ignored.
				if (is_yzm) {
					username = login_username_view.getText().toString();
					// The number must be a valid phone before the server is asked whether it is
					// registered; that answer decides which dialog opens.
					if (StringUtils.isPhone(username)) {
						isPhoneRegistered();
					} else {
						shortToast(getString(R.string.register_tost_1));
					}
				}

				break;
			case R.id.tv_password:
				tvTypePassword.setSelected(true);
				tvTypeYanzheng.setSelected(false);
				rlPassword.setVisibility(View.VISIBLE);
				rlYanzheng.setVisibility(View.GONE);
				loginType = 0;
				// Switching tabs recomputes the button state from the newly visible field alone,
				// so a password typed earlier re-enables the button when returning to password
				// mode.
				login_ok_but.setSelected(TextUtils.isEmpty(login_password_view.getText().toString()) ? false : true);
				break;
			case R.id.tv_yanzhengma:
				tvTypePassword.setSelected(false);
				tvTypeYanzheng.setSelected(true);
				rlPassword.setVisibility(View.GONE);
				rlYanzheng.setVisibility(View.VISIBLE);
				loginType = 1;
				// Here any non-empty code enables the button; the six-character rule applies only
				// when the text changes afterwards.
				login_ok_but.setSelected(TextUtils.isEmpty(login_yanzheng_view.getText().toString()) ? false : true);
				break;
			case R.id.login_ok_but:
				// Taps are ignored unless the active field's watcher or tab switch selected the
				// button.
				if (login_ok_but.isSelected()) {
					username = login_username_view.getText().toString().trim();
					code = login_yanzheng_view.getText().toString().trim();
					if (loginType == 0) {
						loginFrist();
					} else {
						if (isOKSms()) {
							smsLogin();
						}
					}

				}
				break;

			case R.id.forget_passwrod_but:
				starActivity(ForgetPasswordActivity.class);
				break;
			case R.id.other_login_Wechat:
				// Clears any earlier WeChat authorization first. On either completion or error the
				// profile is then requested, which forces a fresh authorization.
				mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, new MyUMAuthListener(mActivity) {

					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
						super.onComplete(platform, action, data);
						mShareAPI.getPlatformInfo(mActivity, platform, new MyUMAuthListener(mActivity) {
							public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
								super.onComplete(platform, action, data);
								setDateForMapDate(data);
								// Overwrites the uid that setDateForMapDate read from "uid" with
								// WeChat's "openid".
								uid = data.get("openid");
								other_type = "wechat";
								otherLogin();
							}
						});
					}

					public void onError(SHARE_MEDIA platform, int action, Throwable t) {
						super.onError(platform, action, t);

						mShareAPI.getPlatformInfo(mActivity, platform, new MyUMAuthListener(mActivity) {
							public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
								super.onComplete(platform, action, data);
								setDateForMapDate(data);
								uid = data.get("openid");
								other_type = "wechat";
								otherLogin();
							}
						});
					}

				});

				break;
			case R.id.other_login_qq:
				// Same delete-then-fetch sequence as WeChat, but the uid stays as read from the
				// "uid" key.
				mShareAPI.deleteOauth(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(mActivity) {
					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
						super.onComplete(platform, action, data);
						mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(mActivity) {
							@Override
							public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
								super.onComplete(platform, action, data);
								setDateForMapDate(data);
								other_type = "qq";
								otherLogin();
							}

						});

					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable t) {
						super.onError(platform, action, t);
						mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(mActivity) {
							@Override
							public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
								super.onComplete(platform, action, data);
								setDateForMapDate(data);
								other_type = "qq";
								otherLogin();
							}

						});
					}

				});

				break;
			case R.id.other_login_wb:
				// Sina goes straight to doOauthVerify without deleting an old authorization. This
				// listener overrides only onComplete, so an error here does not reach otherLogin.
				mShareAPI.doOauthVerify(mActivity, SHARE_MEDIA.SINA, new MyUMAuthListener(mActivity) {
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
						super.onComplete(platform, action, data);
						mShareAPI.getPlatformInfo(mActivity, platform, new MyUMAuthListener(mActivity) {
							public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
								super.onComplete(platform, action, data);
								setDateForMapDate(data);
								other_type = "sina";
								otherLogin();
							}
						});
					}
				});

				break;
			case R.id.login_register_but:
				starActivity(RegisterActivity.class);
				break;
			default:
				break;
		}
	}

	/**
	 * Ensures a push device token exists before a password login. If one is cached, the login runs
	 * immediately. Otherwise Umeng push registration runs only when the network is up, and the
	 * login continues from its success callback after the token is saved.
	 */
	private void loginFrist() {
		if (!StringUtils.isEmpty(MyConfig.getInstance().getDeviceToken())) {
			login();
		} else if (AppUtil.NetworkAvailable(mActivity)) {
			PushAgent mPushAgent = PushAgent.getInstance(mActivity);
			mPushAgent.register(new IUmengRegisterCallback() {

				@Override
				public void onSuccess(String deviceToken) {
					Log.e("deviceToken", deviceToken);
					MyConfig.getInstance().setDeviceToken(deviceToken);
					login();
				}

				@Override
				public void onFailure(String arg0, String arg1) {
					shortToast("推送服务器连接失败");
				}
			});
		} else {
			ShowNoNetWortToast();
		}
	}

	/**
	 * Sends the password login once the trimmed inputs pass isOK. The loading dialog and the
	 * isclick guard are both cleared in each callback, and isclick is also cleared when validation
	 * fails.
	 */
	private void login() {
		if (!isclick) {
			isclick = true;
			username = login_username_view.getText().toString().trim();
			password = login_password_view.getText().toString().trim();
			if (isOK()) {
				showLoad("登录中...");
				APIServiceImp.authenLogin(username, password, MyConfig.getInstance().getDeviceToken()
						,
						new Callback<ResponseT<UserLoginBen>>() {
							@Override
							public void onResponse(
									Call<ResponseT<UserLoginBen>> call,
									Response<ResponseT<UserLoginBen>> response) {
								dismissload();
								isclick = false;
								if (response.isSuccessful()) {
									try {
										if (response.body().isSuccess()) {
											// An activated state of "0" sends the user to complete
											// their profile, and any other value enters the main
											// screen. Both branches persist the session in the
											// same way.
											if (response.body().getData()
													.getActivatedState()
													.equals("0")) {// 需要完善用户信息
												goEditInfoActivity(
														response.body()
																.getData(),
														response.body()
																.getAttribute()
																.getToken());
											} else {
												loginSussic(
														response.body()
																.getData(),
														response.body()
																.getAttribute()
																.getToken());
											}

										} else {
											if (response.body().getStatusCode()
													.equals("1498283112")) {
												shortToast("账号已被停用");
											} else {
												shortToast(response.body()
														.getMsg());
											}

											Logger.e(response.body()
													.getStatusCode());
											MyConfig.getInstance()
													.saveLogin(false);

										}
									} catch (Exception e) {
										e.printStackTrace();
										ShowEreToast();
									}
								} else {
									ShowSERToast();
								}
							}

							@Override
							public void onFailure(
									Call<ResponseT<UserLoginBen>> call,
									Throwable t) {
								t.printStackTrace();
								ShowTimeOutToast();
								dismissload();
								isclick = false;
							}
						});

			} else {
				isclick = false;
			}
		}

	}

	/**
	 * Stores the user id, token, phone and password, and saves the login record through SqlHelper.
	 * It rebuilds the shared APIServiceImp instance only after the new token is in MyConfig, flags
	 * the session as logged in, then opens the main screen and finishes this one.
	 */
	private void loginSussic(UserLoginBen loginBen, String token) {
		MyApplication.getInstances().setUserid(loginBen.getId());
		MyConfig.getInstance().setToken(token);
		MyConfig.getInstance().setUserPhone(username);
		MyConfig.getInstance().setUserPassword(password);
		loginBen.setPassword(password);
		SqlHelper.svaeUserLogin(loginBen);
		APIServiceImp.INST = new APIServiceImp();
		MyConfig.getInstance().saveLogin(true);
		starActivity(MainFragmentActivity.class);
		finish();

	}

	/**
	 * Persists exactly what loginSussic does, but opens the profile-completion screen without
	 * finishing, so this activity stays on the back stack.
	 */
	private void goEditInfoActivity(UserLoginBen loginBen, String token) {
		MyApplication.getInstances().setUserid(loginBen.getId());
		MyConfig.getInstance().setToken(token);
		MyConfig.getInstance().setUserPhone(username);
		MyConfig.getInstance().setUserPassword(password);
		loginBen.setPassword(password);
		SqlHelper.svaeUserLogin(loginBen);
		APIServiceImp.INST = new APIServiceImp();
		MyConfig.getInstance().saveLogin(true);
		Intent intent = new Intent(mActivity, EditInfoForReg2Activity.class);
		starActivity(intent);

	}

	/**
	 * Copies the Umeng profile map into fields. Keys absent from the map yield null, and those
	 * nulls are then sent to the server or passed on as extras.
	 */
	private void setDateForMapDate(Map<String, String> data) {
		access_token = data.get("accessToken");
		uid = data.get("uid");
		gender = data.get("gender");
		nick = data.get("name");
		photoUrl = data.get("iconurl");
	}

	/**
	 * Starts a third-party login. With no network it shows only a toast and opens no loading
	 * dialog. Otherwise it opens the loading dialog, logs an "OtherLogin" analytics event tagged
	 * with the platform type, and obtains a device token as loginFrist does before calling
	 * otherLoginTwo.
	 */
	private void otherLogin() {
		if (AppUtil.NetworkAvailable(mActivity)) {
			showLoad(getString(R.string.loading_text_login));
			Map<String, String> prirevioLoginMap = new HashMap<String, String>();
			prirevioLoginMap.put("type", other_type);
			MobclickAgent.onEvent(mActivity, "OtherLogin", prirevioLoginMap);
			if (!StringUtils.isEmpty(MyConfig.getInstance().getDeviceToken())) {
				otherLoginTwo();
			} else {
				PushAgent mPushAgent = PushAgent.getInstance(mActivity);
				mPushAgent.register(new IUmengRegisterCallback() {

					@Override
					public void onSuccess(String deviceToken) {
						MyConfig.getInstance().setDeviceToken(deviceToken);
						otherLoginTwo();
					}

					@Override
					public void onFailure(String arg0, String arg1) {
						dismissload();
						shortToast("推送服务器连接失败");
					}
				});
			}

		} else {
			ShowNoNetWortToast();
		}
	}

	/**
	 * Sends the third-party token and uid to the server. A successful reply logs in like the
	 * password path. A reply whose body reports failure is treated as an authorized account with
	 * no bound phone, and all profile fields are forwarded to the phone-binding screen.
	 */
	private void otherLoginTwo() {
		APIServiceImp.authLoginOauth(access_token, uid, other_type, new Callback<ResponseT<UserLoginBen>>() {
			@Override
			public void onResponse(Call<ResponseT<UserLoginBen>> call, Response<ResponseT<UserLoginBen>> response) {

				if (response.isSuccessful()) {
					if (response.body().isSuccess()) {
						if (response.body().getData().getActivatedState()
								.equals("0")) {// 需要完善用户信息
							goEditInfoActivity(response.body().getData(),
									response.body().getAttribute().getToken());
						} else {
							//登录成功
							loginSussic(response.body().getData(), response.body().getAttribute().getToken());
						}
					} else {
						// 授权成功 未绑定手机号
						Intent go_bin_phone = new Intent(mActivity, BinPhoneActivty.class);
						go_bin_phone.putExtra("uid", uid);
						go_bin_phone.putExtra("access_token", access_token);
						go_bin_phone.putExtra("other_type", other_type);
						go_bin_phone.putExtra("OTHER_LOGIN_USERSEX_KEY", gender);
						go_bin_phone.putExtra("OTHER_LOGIN_USERNAME_KEY", nick);
						go_bin_phone.putExtra("OTHER_LOGIN_USERPHOTO_KEY", photoUrl);
						starActivity(go_bin_phone);
						finish();
					}
				} else {
					ShowSERToast();
				}
				// Dismisses the loading dialog after every successful HTTP reply, including the
				// branches that have already started another activity.
				dismissload();
			}

			@Override
			public void onFailure(Call<ResponseT<UserLoginBen>> call, Throwable t) {
				t.printStackTrace();
				ShowTimeOutToast();
				dismissload();
			}
		});
	}

	// 校验密码登录的输入
	private boolean isOK() {
		// Checks run in order and stop at the first failure. For example, a 10-digit phone fails
		// the length check, and a 21-character password fails the 6 to 20 range check.
		if (!AppUtil.NetworkAvailable(mActivity)) {
			ShowNoNetWortToast();
			return false;
		} else if (StringUtils.isEmpty(username)) {
			shortToast(getString(R.string.login_tost_1));
			return false;
		} else if (StringUtils.isEmpty(password)) {
			shortToast(getString(R.string.login_tost_2));
			return false;
		} else if (username.length() != 11) {
			shortToast(getString(R.string.login_tost_3));
			return false;

		} else if (password.length() < 6 || password.length() > 20) {
			shortToast(getString(R.string.login_tost_4));
			return false;
		}
		return true;
	}


	/**
	 * Asks the server whether the phone has an account. If it does, the image-captcha dialog opens
	 * to request an SMS code; if not, a dialog offers registration instead.
	 */
	private void isPhoneRegistered() {
		APIServiceImp.memberAccountStatus(username, new Callback<ResponsBase>() {

			@Override
			public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
				if (response.isSuccessful()) {
					if (response.body().isSuccess()) {
						openPhotoDialog();
					} else {
						openTipDialog();
					}
				} else {
					dismissload();
					ShowSERToast();
				}
			}

			@Override
			public void onFailure(Call<ResponsBase> call, Throwable t) {
				t.printStackTrace();
				dismissload();
				ShowTimeOutToast();
			}
		});
	}

	/**
	 * The dialog is shown by ViewUtil.showCustomDialog. Both buttons close it, and the register
	 * button also opens RegisterActivity.
	 */
	private void openTipDialog() {
		final Dialog dialog = new Dialog(this);
		ViewUtil.showCustomDialog(dialog, R.layout.dialog_tip_register);
		ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
		Button btRegister = (Button) dialog.findViewById(R.id.btn_register);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				starActivity(RegisterActivity.class);
			}
		});
	}

	/**
	 * Shows the captcha dialog and loads its image in parallel under a loading indicator. The same
	 * device ID is later sent with the SMS request, which links the captcha to that request.
	 */
	private void openPhotoDialog() {
		showLoad("获取中...");
		final Dialog dialog = new Dialog(this);
		ViewUtil.showCustomDialog(dialog, R.layout.dialog_get_code);
		final EditText etCode = (EditText) dialog.findViewById(R.id.et_code);
		final SimpleDraweeView sdImg = (SimpleDraweeView) dialog.findViewById(R.id.iv_img);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
		APIServiceImp.getPhotoCode(AppUtil.getDEVICE_ID(LoginActivity.this), new Callback<ResponseT<NormalBean>>() {
			@Override
			public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
				if (response.isSuccessful() && response.body().isSuccess()){
					// The server returns the image as base64, which is wrapped into a PNG data URI
					// for the drawee view. On any failure the image area stays empty.
					sdImg.setImageURI("data:image/png;base64,"+response.body().getData().getImgBase64());
				}
				dismissload();
			}

			@Override
			public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {
                dismissload();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty entry keeps the dialog open with a prompt. Otherwise the SMS request is
				// sent and the dialog closes.
				if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
					shortToast("请输入图形验证码");
				} else {
					getSmsForSmsLogin(etCode.getText().toString().trim());
					dialog.dismiss();
				}
			}
		});
	}


	/**
	 * 获取登录验证码
	 */
	private void getSmsForSmsLogin(String code) {
		showLoad(getString(R.string.app_ts_st_14));
		// Requests a login SMS code (type AllCode.SMS_TYPE_4) using the captcha text and device
		// ID. The countdown starts on success, and also on one specific failure status, where the
		// server's message is shown as well.
		APIServiceImp.smsnd(username, AllCode.SMS_TYPE_4, code, AppUtil.getDEVICE_ID(LoginActivity.this), new Callback<ResponsBase>() {

			@Override
			public void onResponse(Call<ResponsBase> call,
								   Response<ResponsBase> response) {
				dismissload();
				if (response.isSuccessful()) {
					if (response.body().isSuccess()) {
						go_yam_time();
					} else {
						if ("1497427730".equals(response.body().getStatusCode())) {
							go_yam_time();
							shortToast(response.body().getMsg());
						} else if ("1498377766".equals(response.body().getStatusCode())) {
							shortToast(getString(R.string.login_st_18));
						} else {
							shortToast(response.body().getMsg());
						}

					}
				} else {
					ShowSERToast();
				}
			}

			@Override
			public void onFailure(Call<ResponsBase> call, Throwable t) {
				dismissload();
				t.printStackTrace();
				ShowTimeOutToast();
			}
		});
	}

	/**
	 * Created on the main thread, so it runs on the main looper and can update tvGetCode. Each
	 * TIME_RESTUR_1 tick counts down and shows the seconds left, for example 60 becomes 59 and
	 * shows "59s". At 0 the label is restored, time returns to 60 and requesting is allowed again.
	 */
	private Handler timHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case AllCode.TIME_RESTUR_1:
					time = time - 1;
					tvGetCode.setText(time + "s");
					if (time == 0) {
						is_yzm = true;
						time = 60;
						tvGetCode.setText("获取验证码");
					}

					break;
				default:
					break;
			}
		}

		;
	};

	/**
	 * Disables further requests before starting a TimeThread that posts ticks to timHander, with
	 * time (normally 60) as its maximum.
	 */
	private void go_yam_time() {
		is_yzm = false;
		timeThread = new TimeThread(timHander, getApplicationContext());
		timeThread.setMax_time(time);
		timeThread.start();
	}

	// 校验验证码登录的输入
	private boolean isOKSms() {
		// Same order as isOK, with the code in place of the password. Code length is not checked
		// here, only emptiness.
		if (!AppUtil.NetworkAvailable(mActivity)) {
			ShowNoNetWortToast();
			return false;
		} else if (StringUtils.isEmpty(username)) {
			shortToast(getString(R.string.login_tost_1));
			return false;
		} else if (StringUtils.isEmpty(code)) {
			shortToast("请输入验证码");
			return false;
		} else if (username.length() != 11) {
			shortToast(getString(R.string.login_tost_3));
			return false;

		}
		return true;
	}

	/**
	 * The loading dialog is shown before the token branch, and each callback of smsLoginTwo, or a
	 * failed push registration, dismisses it.
	 */
	private void smsLogin() {
		showLoad(getString(R.string.loading_text_login));
		if (!StringUtils.isEmpty(MyConfig.getInstance().getDeviceToken())) {
			smsLoginTwo();
		} else {
			PushAgent mPushAgent = PushAgent.getInstance(mActivity);
			mPushAgent.register(new IUmengRegisterCallback() {

				@Override
				public void onSuccess(String deviceToken) {
					MyConfig.getInstance().setDeviceToken(deviceToken);
					smsLoginTwo();
				}

				@Override
				public void onFailure(String arg0, String arg1) {
					dismissload();
					shortToast("推送服务器连接失败");
				}
			});
		}
	}

	/**
	 * Logs in with the phone, the SMS code, the device token and a fixed "android" platform
	 * string. The success routing matches the password login, and a failed reply shows the server
	 * message.
	 */
	private void smsLoginTwo() {
		APIServiceImp.loginSms(username, code, MyConfig.getInstance().getDeviceToken(),
				"android", new Callback<ResponseT<UserLoginBen>>() {
					@Override
					public void onResponse(
							Call<ResponseT<UserLoginBen>> call,
							Response<ResponseT<UserLoginBen>> response) {
						dismissload();
						if (response.isSuccessful()) {
							if (response.body().isSuccess()) {

								if (response.body().getData().getActivatedState()
										.equals("0")) {// 需要完善用户信息
									goEditInfoActivity(response.body().getData(),
											response.body().getAttribute().getToken());
								} else {
									loginSussic(response.body().getData(), response.body().getAttribute().getToken());
								}
							} else {
								shortToast(response.body().getMsg());
							}
						} else {
							ShowSERToast();
						}
					}

					@Override
					public void onFailure(Call<ResponseT<UserLoginBen>> call,
										  Throwable t) {
						dismissload();
						t.printStackTrace();
						ShowTimeOutToast();
					}
				});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to UMShareAPI so the third-party authorization listeners
		// registered in onClick receive their callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Drops references to the auth client, profile data and views before destruction. Fields not
	 * listed here, such as the SMS-mode views, are kept.
	 */
	private void releaseMemory() {
		mShareAPI = null;
		uid = null;
		access_token = null;
		other_type = null;
		gender = null;
		nick = null;
		photoUrl = null;
		login_ok_but = null;
		forget_passwrod_but = null;
		login_register_but = null;
		login_username_view = null;
		login_password_view = null;
		other_login_qq = null;
		other_login_wb = null;
		other_login_Wechat = null;
	}

	@Override
	protected void onDestroy() {
		releaseMemory();
		super.onDestroy();
	}

}
