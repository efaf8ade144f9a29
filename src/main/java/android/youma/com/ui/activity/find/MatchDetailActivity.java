/*
 * initView calls loadData, which stores the fetched match in bean and runs setData; setData fills
 * the views and ends with setButtons. setButtons stores the chosen actions in greenButClick and
 * whiteButClick, and onClick dispatches on those same fields, so each button's label and action
 * come from one decision. The run action fetches the groups, keeps those the user entered, and
 * calls startMatchRun directly or through the group picker. An ACTION_ENROLL_MATCH broadcast
 * repeats loadData, which works out both buttons again from fresh data.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.ben.MatchIsJoinBean;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.track.MovenmentAnimationActivity;
import android.youma.com.ui.pop.SelectMatchGroupPopupWindow2;
import android.youma.com.util.AllCode;
import android.youma.com.util.ShareMatch;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 赛事详情
 * Loads the match given as MATCH_ID_KEY (matchIsJoin) and shows it. Two buttons at the bottom
 * lead on, depending on the match state and on whether the user has entered:
 * the green one to enrolment (MatchEnrollActivity), my enrolment (MyEnrollActivity) or, for an
 * entered online match in progress, the run (MovenmentAnimationActivity with MATCH_ID_KEY and
 * MATCH_GROUP_ID_KEY); the white one to enrolment in a further group or to the results
 * (MatchResultListActivity). The title bar shares the match.
 */
public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, ShareBoardlistener,
        SelectMatchGroupPopupWindow2.onSelectMatchGroupListener {
    private SimpleDraweeView sdCover, sdMatchImage;
    private TextView tvMatchName, tvMatchState, tvPlayType, tvMatchTime, tvEnrollTime, tvMatchAddr,
            tvJoinNum, tvIntroduce, tvWhiteBut, tvGreenBut;
    private RelativeLayout rlRule;
    private View llBottom;

    /**
     * Empty when the intent has no MATCH_ID_KEY; it is still sent to the server as is.
     */
    private String matchId = "";
    /**
     * Null until the first successful load; the share and rule handlers check for it.
     */
    private MatchIsJoinBean bean;
    /**
     * Action codes set in setButtons and read in onClick, keeping each button's label and
     * behaviour in step.
     */
    private int whiteButClick = 0;
    private int greenButClick = 0;
    private SelectMatchGroupPopupWindow2 matchGroupPopupWindow;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_match_detail);
    }

    @Override
    protected void initView() {
        setTitleTextView("赛事详情");
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        sdCover = (SimpleDraweeView) findview(R.id.sd_cover);
        sdMatchImage = (SimpleDraweeView) findview(R.id.sd_match_image);
        tvMatchName = (TextView) findview(R.id.tv_match_name);
        tvMatchState = (TextView) findview(R.id.tv_match_state);
        tvPlayType = (TextView) findview(R.id.tv_play_type);
        tvMatchTime = (TextView) findview(R.id.tv_match_time);
        tvEnrollTime = (TextView) findview(R.id.tv_enroll_time);
        tvMatchAddr = (TextView) findview(R.id.tv_match_addr);
        tvJoinNum = (TextView) findview(R.id.tv_join_num);
        tvIntroduce = (TextView) findview(R.id.tv_introduce);
        rlRule = (RelativeLayout) findview(R.id.rl_rule);
        llBottom = findview(R.id.ll_bottom);
        tvWhiteBut = (TextView) findview(R.id.tv_white_but);
        tvGreenBut = (TextView) findview(R.id.tv_green_but);
        rlRule.setOnClickListener(this);
        tvWhiteBut.setOnClickListener(this);
        tvGreenBut.setOnClickListener(this);
        // Stays hidden until the end of setButtons, so neither button can be tapped before bean is
        // loaded.
        llBottom.setVisibility(View.GONE);
        // The picker hangs off the bottom bar and reports back through onSelectMachGroup and
        // onCancel.
        matchGroupPopupWindow = new SelectMatchGroupPopupWindow2(this, llBottom, this);

        if (getIntent().hasExtra("MATCH_ID_KEY")) {
            matchId = getIntent().getStringExtra("MATCH_ID_KEY");
        }
        loadData();
    }

    /**
     * 赛事详情及是否参赛
     */
    private void loadData() {
        // With no network nothing is requested, and the screen keeps what it showed, hidden bottom
        // bar included.
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
            return;
        }
        showLoad("加载中");
        APIServiceImp.matchIsJoin(matchId, new Callback<ResponseT<MatchIsJoinBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MatchIsJoinBean>> call, Response<ResponseT<MatchIsJoinBean>> response) {
                dismissload();
                // An HTTP failure gives a generic error toast, a reply with success false or no
                // data shows the server's message, and only a full reply replaces bean.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        bean = response.body().getData();
                        setData();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } else {
                    ShowEreToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<MatchIsJoinBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                ShowTimeOutToast();
            }
        });
    }

    private void setData() {
        if (!TextUtils.isEmpty(bean.getMatchCover())) {
            ImagePipelineConfigUtils.setImgForAut(sdCover, Uri.parse(bean.getMatchCover()), 512, 512);
        }
        if (!TextUtils.isEmpty(bean.getMatchImageUrl())) {
            sdMatchImage.setVisibility(View.VISIBLE);
            ImagePipelineConfigUtils.setImgForAut(sdMatchImage, Uri.parse(bean.getMatchImageUrl()), 1024, 1024);
        } else {
            sdMatchImage.setVisibility(View.GONE);
        }
        tvMatchName.setText(bean.getMatchName());
        tvMatchState.setText(getStateText(bean.getMatchState()));
        // Any play type other than the online code, null included, is shown as offline.
        tvPlayType.setText(AllCode.MATCH_PLAY_TYPE_ONLINE.equals(bean.getPlayType()) ? "线上" : "线下");
        tvMatchTime.setText("比赛时间：" + formatDate(bean.getMatchBeginTime()) + " - " + formatDate(bean.getMatchEndTime()));
        tvEnrollTime.setText("报名时间：" + formatDate(bean.getEnrolBeginTime()) + " - " + formatDate(bean.getEnrolEndTime()));
        if (TextUtils.isEmpty(bean.getMatchAddr())) {
            tvMatchAddr.setVisibility(View.GONE);
        } else {
            tvMatchAddr.setVisibility(View.VISIBLE);
            tvMatchAddr.setText("比赛地点：" + bean.getMatchAddr());
        }
        tvJoinNum.setText(bean.getJoinNum() + "人已报名");
        tvIntroduce.setText(bean.getIntroduce());
        // The rule row shows only when there is a rule page to open.
        rlRule.setVisibility(TextUtils.isEmpty(bean.getAppInteriorUrl()) ? View.GONE : View.VISIBLE);
        setButtons();
    }

    /**
     * Picks what the two buttons say and do from the match state, whether enrolment is open
     * (status) and whether the user has entered (isJoin).
     */
    private void setButtons() {
        boolean hasJoin = bean.getIsJoin() == AllCode.MATCH_HAS_JOIN;
        // Enrolment counts as open only when the match needs it and is in its sign-up state;
        // either one alone is not enough.
        boolean canEnroll = bean.getStatus() == AllCode.MATCH_ENROLL_NEED && bean.getMatchState() == AllCode.MATCH_STATE_SIGN_ING;
        boolean online = AllCode.MATCH_PLAY_TYPE_ONLINE.equals(bean.getPlayType());
        int state = bean.getMatchState();

        // Only the white code is reset, because every branch below sets the green one but not all
        // set the white one; without this a white action from the last load would survive a
        // reload. For example, an entered user in an online match in progress gets green
        // BEGIN_MATCH and white LIST; before the match, with enrolment open, green MY_SIGN_UP and
        // white SIGN_UP.
        whiteButClick = 0;
        // An ended match overrides everything else, so an entered user also sees only the results.
        if (state == AllCode.MATCH_STATE_END) {
            greenButClick = AllCode.GREEN_BUTTON_CLICK_END;
            whiteButClick = AllCode.WHITE_BUTTON_CLICK_LIST;
        } else if (hasJoin) {
            if (online && state == AllCode.MATCH_STATE_IN_PROGRESS) {
                greenButClick = AllCode.GREEN_BUTTON_CLICK_BEGIN_MATCH;
                whiteButClick = AllCode.WHITE_BUTTON_CLICK_LIST;
            } else {
                greenButClick = AllCode.GREEN_BUTTON_CLICK_MY_SIGN_UP;
                if (canEnroll) {
                    // Entered in one group, enrolment still open: another group can be joined.
                    whiteButClick = AllCode.WHITE_BUTTON_CLICK_SIGN_UP;
                } else if (state == AllCode.MATCH_STATE_IN_PROGRESS) {
                    whiteButClick = AllCode.WHITE_BUTTON_CLICK_LIST;
                }
            }
        } else if (canEnroll) {
            greenButClick = AllCode.GREEN_BUTTON_CLICK_SIGN_UP;
        } else {
            // Not entered and unable to enrol: the green button is disabled and labelled by the
            // switch's default branch.
            greenButClick = AllCode.GREEN_BUTTON_CLICK_FORBIDEN;
            if (state == AllCode.MATCH_STATE_IN_PROGRESS) {
                whiteButClick = AllCode.WHITE_BUTTON_CLICK_LIST;
            }
        }

        switch (greenButClick) {
            case AllCode.GREEN_BUTTON_CLICK_SIGN_UP:
                tvGreenBut.setText("立即报名");
                break;
            case AllCode.GREEN_BUTTON_CLICK_MY_SIGN_UP:
                tvGreenBut.setText("我的报名");
                break;
            case AllCode.GREEN_BUTTON_CLICK_BEGIN_MATCH:
                tvGreenBut.setText("开始跑");
                break;
            case AllCode.GREEN_BUTTON_CLICK_END:
                tvGreenBut.setText("已结束");
                break;
            default:
                // The forbidden case comes here. In the sign-up state it means enrolment is not
                // needed, so a plain refusal replaces the state name; other states show their own
                // name.
                tvGreenBut.setText(state == AllCode.MATCH_STATE_SIGN_ING ? "暂不可报名" : getStateText(state));
                break;
        }
        // Only the ended and the forbidden states leave the green button without an action.
        tvGreenBut.setEnabled(greenButClick != AllCode.GREEN_BUTTON_CLICK_END && greenButClick != AllCode.GREEN_BUTTON_CLICK_FORBIDEN);

        if (whiteButClick == AllCode.WHITE_BUTTON_CLICK_SIGN_UP) {
            tvWhiteBut.setVisibility(View.VISIBLE);
            tvWhiteBut.setText("报名其他组别");
        } else if (whiteButClick == AllCode.WHITE_BUTTON_CLICK_LIST) {
            tvWhiteBut.setVisibility(View.VISIBLE);
            tvWhiteBut.setText("查看成绩");
        } else {
            tvWhiteBut.setVisibility(View.GONE);
        }
        llBottom.setVisibility(View.VISIBLE);
    }

    private String getStateText(int state) {
        switch (state) {
            case AllCode.MATCH_STATE_SIGN_ING:
                return "报名中";
            case AllCode.MATCH_STATE_SIGN_BEGIN:
                return "即将报名";
            case AllCode.MATCH_STATE_IN_PROGRESS:
                return "进行中";
            case AllCode.MATCH_STATE_TO_BEGIN:
                return "即将开始";
            case AllCode.MATCH_STATE_END:
                return "已结束";
            default:
                // An unknown state gives an empty label instead of failing.
                return "";
        }
    }

    private String formatDate(long timeStamp) {
        // A new formatter per call reads the value as milliseconds in the device time zone, e.g. 0
        // shows as 1970/01/01 08:00 at UTC+8.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(timeStamp));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                back();
                break;
            case R.id.right_but_view:
                // Share and rule need the loaded bean; before the first load these taps do
                // nothing.
                if (bean != null) {
                    showShare();
                }
                break;
            case R.id.rl_rule:
                if (bean != null) {
                    Intent ruleIntent = new Intent(mActivity, GeneralWebActivity.class);
                    ruleIntent.putExtra("WEB_URL", bean.getAppInteriorUrl());
                    ruleIntent.putExtra("WEB_TITLE", "赛事规则");
                    startActivity(ruleIntent);
                }
                break;
            case R.id.tv_white_but:
                if (whiteButClick == AllCode.WHITE_BUTTON_CLICK_SIGN_UP) {
                    goEnroll();
                } else if (whiteButClick == AllCode.WHITE_BUTTON_CLICK_LIST) {
                    Intent listIntent = new Intent(mActivity, MatchResultListActivity.class);
                    listIntent.putExtra("MATCH_ID_KEY", matchId);
                    startActivity(listIntent);
                }
                break;
            case R.id.tv_green_but:
                // The END and FORBIDEN codes have no case here; that button is disabled for them.
                switch (greenButClick) {
                    case AllCode.GREEN_BUTTON_CLICK_SIGN_UP:
                        goEnroll();
                        break;
                    case AllCode.GREEN_BUTTON_CLICK_MY_SIGN_UP:
                        Intent myIntent = new Intent(mActivity, MyEnrollActivity.class);
                        myIntent.putExtra("MATCH_ID_KEY", matchId);
                        startActivity(myIntent);
                        break;
                    case AllCode.GREEN_BUTTON_CLICK_BEGIN_MATCH:
                        loadJoinedGroups();
                        break;
                }
                break;
        }
    }

    private void goEnroll() {
        // bean is non-null here because both buttons show only after a load.
        MobclickAgent.onEvent(mActivity, "MatchEnroll");
        Intent intent = new Intent(mActivity, MatchEnrollActivity.class);
        intent.putExtra("MATCH_DETAIL_BEAN", bean);
        startActivity(intent);
    }

    /**
     * The run needs the group the user entered: one group starts at once, several are offered in
     * the group picker.
     */
    private void loadJoinedGroups() {
        showLoad("加载中");
        APIServiceImp.getMatchGroupList(matchId, new Callback<ResponseD<MatchGoupListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MatchGoupListBean>> call, Response<ResponseD<MatchGoupListBean>> response) {
                dismissload();
                // Needs an HTTP success and the success flag; a null data list counts as no group
                // entered.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<MatchGoupListBean> joined = new ArrayList<>();
                    if (response.body().getData() != null) {
                        for (MatchGoupListBean item : response.body().getData()) {
                            // Only groups the user entered are kept: with one entered the run
                            // starts at once, with two or more the picker offers them, and with
                            // none a toast appears.
                            if (item.getIsJoin() == AllCode.MATCH_HAS_JOIN) {
                                joined.add(item);
                            }
                        }
                    }
                    if (joined.size() == 1) {
                        startMatchRun(joined.get(0));
                    } else if (joined.size() > 1) {
                        matchGroupPopupWindow.show(joined);
                    } else {
                        shortToast("未找到已报名的组别");
                    }
                } else {
                    ShowEreToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MatchGoupListBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * Starts an outdoor run whose target is the group's value: kilometres for a distance group,
     * minutes for a time group (the same codes as the run's target type). The moving screen ends the run by itself at the target.
     */
    private void startMatchRun(MatchGoupListBean group) {
        SportsTargetsBean sportsTargetsBean = new SportsTargetsBean();
        sportsTargetsBean.setTypeStr("今日跑步（公里）");
        sportsTargetsBean.setType(2);
        // Stays 0 when the value is missing or not a number, since the exception is caught, which
        // leads to the fallback below.
        double target = 0;
        try {
            target = Double.parseDouble(group.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, value "10" in a distance group sets the movement type to that group's value
        // type and the target to 10.0; "0", "abc" or any other value type sets the type to -1 and
        // leaves the target unset.
        if (target > 0 && (group.getValueType() == AllCode.MATCH_RESULT_TYPE_DISTANCE
                || group.getValueType() == AllCode.MATCH_RESULT_TYPE_TIME)) {
            sportsTargetsBean.setMovementType(group.getValueType());
            sportsTargetsBean.setTargetValue(target);
        } else {
            sportsTargetsBean.setMovementType(-1);
        }
        Intent intent = new Intent(mActivity, MovenmentAnimationActivity.class);
        intent.putExtra("BEAN", sportsTargetsBean);
        intent.putExtra("MOVENMENT_AROUND_TPE_KEY", 1);
        intent.putExtra("MATCH_ID_KEY", matchId);
        intent.putExtra("MATCH_GROUP_ID_KEY", group.getId());
        startActivity(intent);
    }

    /**
     * Closing the picker needs no action; the screen stays as it was.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onSelectMachGroup(MatchGoupListBean item) {
        startMatchRun(item);
    }

    private void showShare() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        // Only the app name goes into the first share text; the real content is built per platform
        // in onclick through ShareMatch.
        ShareAction shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Runs once a platform is picked; bean is non-null because the share board opens only
        // after a load.
        new ShareMatch(this, bean, share_media, 0).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share library gets the outcome of the platform screens it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opened from a push, back returns to the main screen.
     */
    private void back() {
        if (getIntent().hasExtra("FROM_PUSH")) {
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the title back button both run back(), so the push case applies to
        // both.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String[] filterActions() {
        // Sent by the enrolment screen after a successful enrolment.
        return new String[]{"ACTION_ENROLL_MATCH"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A successful enrolment elsewhere reloads the match, and with it both buttons.
        if ("ACTION_ENROLL_MATCH".equals(intent.getAction())) {
            loadData();
        }
    }
}
