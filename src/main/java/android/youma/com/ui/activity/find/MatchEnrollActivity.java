/*
 * Collects a player's sign-up details for a match and submits them to the server. initView reads
 * the match bean from the intent and shows the stored phone number. It then loads the form
 * settings, which decide whether the age, ID card and email rows are shown and required. Tapping
 * the group row fetches the group list, and the chosen index and id are kept in fields that
 * validation, enrollment and the post text all read later. Enrolling runs validation, then a
 * confirm dialog, then the request; on success it may publish a post and then opens the success
 * screen and closes this one.
 */
package android.youma.com.ui.activity.find;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MatchEnrollInfoBean;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.ben.MatchIsJoinBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.pop.SelectMatchGroupPopupWindow;
import android.youma.com.ui.pop.SelectSexPopupWindow;
import android.youma.com.util.IDCardUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 比赛报名页面
 */
public class MatchEnrollActivity extends BaseActivity implements View.OnClickListener,
        SelectSexPopupWindow.onSelectSexListener, SelectMatchGroupPopupWindow.onSelectGroupListener,
        TextView.OnEditorActionListener {
    private ImageView ivBack;
    private TextView tvMatchTitle, tvPhone, tvSex, tvMatchGroup, tvHasRead, tvNoRespnse, tvReport, tvEnroll;
    private LinearLayout llAge, llSex, llIdcard, llMail, llMatchGroup;
    private View vAgeDivider, vEmailDivider, vIDCardDivider;
    private EditText etName, etAge, etIdcard, etMail;
    private SelectSexPopupWindow sexPopupWindow;
    private SelectMatchGroupPopupWindow matchGroupPopupWindow;
    //是否需要填写年龄
    boolean needAge = false;
    //是否需要填写身份证号码
    boolean needIDCard = false;
    //是否需要填写邮箱
    boolean needEmail = false;
    //0未选择
    private int gender = 0;
    //赛事ID
    private String matchId;
    //赛事组别ID(由赛事组别获取 选取的报名组别的组别ID)
    private String matchGroupId = "";
    //当前选择 组别
    private int matchGroupIndex = 0;
    //赛事组别列表(动态)
    private List<MatchGoupListBean> matchGoupListBeanList = new ArrayList<>();
    //比赛详情数据
    private MatchIsJoinBean bean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_match_enroll);
    }

    /**
     * Order matters: bindView must fill the view fields before setListener and the two popups use
     * them. The sex popup is anchored on the enroll button and the group popup on the group row.
     * Publishing a post is switched on by default by selecting tvReport.
     */
    @Override
    protected void initView() {
        bindView();
        setListener();
        sexPopupWindow = new SelectSexPopupWindow(this, tvEnroll, this);
        tvReport.setSelected(true);
        matchGroupPopupWindow = new SelectMatchGroupPopupWindow(this, llMatchGroup, this);
        // Without this extra, bean stays null and matchId stays unset. loadData is then skipped,
        // so the rows keep their layout visibility and the need flags stay false.
        if (getIntent().hasExtra("MATCH_DETAIL_BEAN")) {
            bean = ((MatchIsJoinBean) getIntent().getSerializableExtra("MATCH_DETAIL_BEAN"));
            tvMatchTitle.setText(bean.getMatchName());
        }
        // The phone is not editable here; this stored value is sent as-is by matchEnroll.
        tvPhone.setText(MyConfig.getInstance().getUserPhone());
        if (bean != null) {
            matchId = bean.getMatchId();
            // The loading indicator shown here is cleared in both callbacks of loadData.
            showLoad("加载中");
            loadData();
        }
    }

    /**
     * 赛事报名信息
     */
    private void loadData() {
        APIServiceImp.getMatchEnrollInfo(matchId, new Callback<ResponseT<MatchEnrollInfoBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MatchEnrollInfoBean>> call, Response<ResponseT<MatchEnrollInfoBean>> response) {
                dismissload();
                // On an error status, or a body reporting failure, only the indicator is cleared
                // and the form keeps its defaults.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    anaData(response.body().getData());
                }

            }

            @Override
            public void onFailure(Call<ResponseT<MatchEnrollInfoBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    private void anaData(MatchEnrollInfoBean result) {
        // Each flag is true only when the server value is exactly 1. For example, age 1 shows the
        // row and its divider, while 0 or 2 hides both. The same flags gate the checks in
        // judgeCanSingUp, so a hidden field is never required.
        needAge = (1 == result.getAge());
        llAge.setVisibility(needAge ? View.VISIBLE : View.GONE);
        vAgeDivider.setVisibility(needAge ? View.VISIBLE : View.GONE);
        needIDCard = (1 == result.getIdentity());
        llIdcard.setVisibility(needIDCard ? View.VISIBLE : View.GONE);
        vIDCardDivider.setVisibility(needIDCard ? View.VISIBLE : View.GONE);
        needEmail = (1 == result.getEmail());
        llMail.setVisibility(needEmail ? View.VISIBLE : View.GONE);
        vEmailDivider.setVisibility(needEmail ? View.VISIBLE : View.GONE);
    }

    /**
     * All button taps go to onClick, and the Done key of the four text fields goes to
     * onEditorAction.
     */
    private void setListener() {
        ivBack.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llMatchGroup.setOnClickListener(this);
        tvHasRead.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvEnroll.setOnClickListener(this);
        tvNoRespnse.setOnClickListener(this);
        etAge.setOnEditorActionListener(this);
        etName.setOnEditorActionListener(this);
        etIdcard.setOnEditorActionListener(this);
        etMail.setOnEditorActionListener(this);
        // Accepts digits plus X and x. getInputType reports the text class, so a keyboard with
        // letters is requested.
        etIdcard.setKeyListener(new NumberKeyListener() {
            @Override
            @NonNull
            protected char[] getAcceptedChars() {
                // Any other character is dropped as it is typed. For example, typing "12a3X"
                // leaves "123X" in the field.
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    private void bindView() {
        ivBack = (ImageView) findview(R.id.iv_back);
        tvMatchTitle = (TextView) findview(R.id.tv_match_title);
        etName = (EditText) findview(R.id.et_name);
        tvPhone = (TextView) findview(R.id.tv_phone);
        llSex = (LinearLayout) findview(R.id.ll_sex);
        tvSex = (TextView) findview(R.id.tv_sex);
        llAge = (LinearLayout) findview(R.id.ll_age);
        etAge = (EditText) findview(R.id.et_age);
        llIdcard = (LinearLayout) findview(R.id.ll_idcard);
        etIdcard = (EditText) findview(R.id.et_idcard);
        llMail = (LinearLayout) findview(R.id.ll_mail);
        etMail = (EditText) findview(R.id.et_mail);
        llMatchGroup = (LinearLayout) findview(R.id.ll_match_group);
        tvMatchGroup = (TextView) findview(R.id.tv_match_group);
        tvHasRead = (TextView) findview(R.id.tv_has_read);
        // The disclaimer starts out accepted, so the user must untick it to be blocked by
        // judgeCanSingUp.
        tvHasRead.setSelected(true);
        tvNoRespnse = (TextView) findview(R.id.tv_no_response);
        tvReport = (TextView) findview(R.id.tv_report);
        tvEnroll = (TextView) findview(R.id.tv_enroll);
        vAgeDivider = findview(R.id.v_age_divider);
        vIDCardDivider = findview(R.id.v_idcard_divider);
        vEmailDivider = findview(R.id.v_email_divider);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sex:
                // Every view in the activity shares one window token, so hiding by etMail's token
                // closes the keyboard whichever field has focus. This keeps the keyboard from
                // covering the popup.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etMail.getWindowToken(), 2);
                }
                // Converts the stored 1-based gender back to a popup position. No choice yet (0)
                // gives -1, and gender 2 gives position 1.
                sexPopupWindow.show(gender - 1);
                break;
            case R.id.ll_match_group:
                // The list is fetched again on every tap. The loading indicator is cleared in both
                // callbacks of loadMatchGroupData.
                showLoad("加载中");
                loadMatchGroupData();
                break;
            case R.id.tv_has_read:
                tvHasRead.setSelected(!tvHasRead.isSelected());
                break;
            case R.id.tv_no_response:
                starActivity(NoResponseActivity.class);
                break;
            case R.id.tv_report:
                tvReport.setSelected(!tvReport.isSelected());
                break;
            case R.id.tv_enroll:
                // The confirm dialog only appears once every check passes; the request itself
                // starts from the dialog's confirm button.
                if (judgeCanSingUp()) {
                    showMyDialog();
                }
                break;
        }
    }

    /**
     * 报名前获取当前赛事组别 列表
     */
    private void loadMatchGroupData() {
        APIServiceImp.getMatchGroupList(matchId, new Callback<ResponseD<MatchGoupListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MatchGoupListBean>> call, Response<ResponseD<MatchGoupListBean>> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<MatchGoupListBean> result = response.body().getData();
                    // The list is rebuilt on each fetch, so popup positions always index the
                    // freshly filtered list. The previous matchGroupIndex is passed as the
                    // preselected position.
                    matchGoupListBeanList.clear();
                    for (MatchGoupListBean item : result) {
                        // Only groups with isJoin 0 are offered. For example, with three groups
                        // whose isJoin values are 0, 1 and 0, the popup lists two groups, and
                        // positions 0 and 1 map to the first and third.
                        if (item.getIsJoin() == 0) {
                            matchGoupListBeanList.add(item);
                        }
                    }
                    if (matchGoupListBeanList.size() > 0) {
                        matchGroupPopupWindow.show(matchGroupIndex, matchGoupListBeanList);
                    } else {
                        // When nothing remains after filtering, no popup opens and any earlier
                        // matchGroupId stays as it was.
                        Toast.makeText(mActivity, "无组信息", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseD<MatchGoupListBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * 开始报名
     */
    private void matchEnroll() {
        // Age, ID card and email are sent as their current text even when their rows are hidden.
        // Gender goes as the 1-based value set in onSelectSex.
        APIServiceImp.matchEnroll(matchId, etName.getText().toString(), tvPhone.getText().toString(),
                gender,
                etAge.getText().toString(),
                etIdcard.getText().toString(),
                etMail.getText().toString(),
                matchGroupId, new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        // Clears the indicator started by the dialog's confirm button. On failure
                        // the user stays on the filled form and can retry.
                        dismissload();
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            Toast.makeText(mActivity, "报名成功", Toast.LENGTH_SHORT).show();
                            MobclickAgent.onEvent(mActivity, "MatchEnrollSucc");
                            // Announces the new enrollment with the ACTION_ENROLL_MATCH action to
                            // any receiver registered for it.
                            Intent broad = new Intent();
                            broad.setAction("ACTION_ENROLL_MATCH");
                            mActivity.sendBroadcast(broad);
                            // When publishing is selected, the success screen is opened from
                            // reportDaily's callbacks, not here.
                            if (tvReport.isSelected()) {
                                showLoad("正在发布动态");
                                reportDaily();
                            } else {
                                openEnrollSucc();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        t.printStackTrace();
                        dismissload();
                    }
                });
    }

    /**
     * 同步发布动态
     */
    private void reportDaily() {
        // The post text joins the match name with the name of the group at matchGroupIndex. For
        // example, match "A" and group "5km" give "我报名参加了A5km比赛。…". The match id, name,
        // introduction and cover from bean are sent along with it.
        APIServiceImp.dymnsicMatchSave("我报名参加了" +
                bean.getMatchName() + (matchGoupListBeanList.get(matchGroupIndex).getMatchGroupName()) + "比赛。线上比赛不用去现场也能参加," +
                "大家一起试试吧。", matchId, bean.getMatchName(), bean.getIntroduce(),
                bean.getMatchCover(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            Toast.makeText(mActivity, "动态发布成功", Toast.LENGTH_SHORT).show();
                            sendBroadcast(new Intent("ACTION_PUBLISH_DYNAMIC"));
                        }
                        // The success screen opens whether or not the post succeeded, so a failed
                        // post never blocks the finished enrollment. Only a successful post shows
                        // the toast and broadcasts ACTION_PUBLISH_DYNAMIC.
                        openEnrollSucc();
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        dismissload();
                        t.printStackTrace();
                        // A network failure also continues to the success screen; the enrollment
                        // has already gone through at this point.
                        openEnrollSucc();
                    }
                });
    }

    /**
     * Passes the match id, the match bean and the chosen group id to the success screen. finish()
     * then closes this form, so Back does not return to it.
     */
    private void openEnrollSucc() {
        Intent intent = new Intent(MatchEnrollActivity.this, EnrollSuccActivity.class);
        intent.putExtra("MATCH_ID_KEY", matchId);
        intent.putExtra("MATCH_DETAIL_BEAN", bean);
        intent.putExtra("MATCH_GROUP_ID_KEY", matchGroupId);
        starActivity(intent);
        finish();
    }

    /**
     * 是否可以报名的逻辑判断
     */
    private boolean judgeCanSingUp() {
        // Checks run in a fixed order and only the first failure is shown. For example, with a
        // name filled in and gender still 0, "请选择性别" is shown and the later checks are not
        // reached. Age needs only some text, while the ID card and email must also pass the
        // IDCardUtils validators.
        if (etName.getText().toString().length() == 0) {
            Toast.makeText(mActivity, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (gender == 0) {
            Toast.makeText(mActivity, "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (needAge && etAge.getText().toString().length() == 0) {
            Toast.makeText(mActivity, "请输入年龄", Toast.LENGTH_SHORT).show();
        } else if (needIDCard && (etIdcard.getText().toString().length() == 0 || !IDCardUtils.getInstance().IDCardValidate(etIdcard.getText().toString()))) {
            // The message shown is whatever IDCardUtils holds in its errorInfo field at this
            // point.
            Toast.makeText(mActivity, IDCardUtils.getInstance().errorInfo, Toast.LENGTH_SHORT).show();
        } else if (needEmail && (etMail.getText().toString().length() == 0 || !IDCardUtils.getInstance().isEmail(etMail.getText().toString()))) {
            Toast.makeText(mActivity, "请检查邮箱号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(matchGroupId)) {
            Toast.makeText(mActivity, "请选择比赛组别", Toast.LENGTH_SHORT).show();
        } else if (!tvHasRead.isSelected()) {
            Toast.makeText(mActivity, "请先阅读免责声明!", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onSelectSex(int position, String sex) {
        // Popup positions start at 0, but gender is stored from 1 so that 0 can mean no choice.
        // Position 0 becomes gender 1.
        gender = position + 1;
        tvSex.setText(sex);
    }

    @Override
    public void onSelectGroup(int position, String matchGroup) {
        // Both values are kept: the index finds the group name for reportDaily's post text, and
        // the id is what matchEnroll sends.
        matchGroupIndex = position;
        // The position indexes the filtered list built in loadMatchGroupData, which is also the
        // list the popup was shown with.
        matchGroupId = matchGoupListBeanList.get(position).getId();
        tvMatchGroup.setText(matchGroup);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done hides the keyboard and returns true to consume the action. Any other action returns
        // false so the field handles it as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etMail.getWindowToken(), 2);
            }
            return true;
        }
        return false;
    }
    /**
     * 显示弹框
     */
    public void showMyDialog() {
        // Cancel only closes the dialog. Confirm shows the loading indicator and starts
        // matchEnroll before closing it. The layout is set by ViewUtil.showCustomDialog first,
        // because findViewById on the dialog needs its content in place.
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_sure_enroll);
        TextView tvCancelBut = (TextView) dialog.findViewById(R.id.tv_cancel_but);
        TextView tvSureBut = (TextView) dialog.findViewById(R.id.tv_sure_but);
        tvCancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoad("报名中...");
                matchEnroll();
                dialog.dismiss();
            }
        });
    }
}
