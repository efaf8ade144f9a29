/*
 * Shows the signed-in member's profile page: avatar, background, nickname, counts for visitors,
 * fans, follows, level, points and medals, plus an unread-message dot. On first attach it draws
 * the copy cached by SqlHelper. It then refetches from the server on every resume, on
 * swipe-to-refresh and on the ACTION_UP_UERDATA broadcast; each success is saved back to SqlHelper
 * and stored as the role in MyConfig. The role later decides which attendance screen the course
 * row opens, and most other rows just open their own activity through onClick.
 */
package android.youma.com.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NewUserBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.find.MyActivityActivity;
import android.youma.com.ui.activity.myallactivity.EditProfileActivity;
import android.youma.com.ui.activity.myallactivity.MessageCenterActivity;
import android.youma.com.ui.activity.myallactivity.MyBodyDataActivity;
import android.youma.com.ui.activity.myallactivity.MyCollectionNewActivity;
import android.youma.com.ui.activity.myallactivity.MyDownlaodActivity;
import android.youma.com.ui.activity.myallactivity.MyFansActivity;
import android.youma.com.ui.activity.myallactivity.MyFollowActivity;
import android.youma.com.ui.activity.myallactivity.MyGradeActivity;
import android.youma.com.ui.activity.myallactivity.MyIntegralActivity;
import android.youma.com.ui.activity.myallactivity.MyMedalActivity;
import android.youma.com.ui.activity.myallactivity.MyMotionDataActivity2;
import android.youma.com.ui.activity.myallactivity.MyMovementRecordActivity;
import android.youma.com.ui.activity.myallactivity.MyProfileActivity2;
import android.youma.com.ui.activity.myallactivity.MyStarTeachCommentActivity;
import android.youma.com.ui.activity.myallactivity.MySubscriptionsActivity;
import android.youma.com.ui.activity.myallactivity.MyVisitorActivity;
import android.youma.com.ui.activity.set_up.SetUpActivity;
import android.youma.com.ui.activity.track.AttendanceForStudentActivity;
import android.youma.com.ui.activity.track.AttendanceForTeacherActivity;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCenterFragment2 extends BaseFragment implements View.OnClickListener{

    public static final String TAG = "MyCenterFragment2";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SimpleDraweeView sdBg, sdHead;
    private FrameLayout flSet, flMessage, flLevel, flIntegral, flBadge;
    private TextView tvName, tvComePerson, tvFans, tvAttention, tvLevel, tvIntegral, tvBadge, tvSportRecord, tvSportData, tvBodyData;
    private RelativeLayout rlSubscription, rlCollection, rlDownload, rlCourse, rlDaka, rlActivity;
    private LinearLayout llComePerson, llFans, llAttention;
    private TextView tvRed, tvWeixin;
    /**
     * Makes sure views are looked up and cached data drawn only once per instance, even if
     * onActivityCreated runs again.
     */
    private boolean isFrist = true;
    /**
     * Latest member record, shared by initData, getUser and setUserData; it comes from the local
     * database first and is replaced by each successful server reply.
     */
    private NewUserBen user;
    /**
     * Analytics parameters reused for every "GoLogin" event; memberId is fixed when views are
     * initialised, and the other keys are overwritten on each 413 reply.
     */
    private HashMap<String, String> youmeCircleMap;

    public MyCenterFragment2() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the inherited view if it is already inflated, so the fields bound in
        // initFragmentView keep pointing at the views actually on screen.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_center2, container, false);
        }
        MainScreen = "个人";
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initFragmentView must run before initData because setUserData writes into the views it
        // binds.
        if (isFrist) {
            isFrist = false;
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {

        mSwipeRefreshLayout = findview(R.id.swipe_refresh_widget);
        sdBg = findview(R.id.sd_bg);
        flSet = findview(R.id.fl_set);
        flMessage = findview(R.id.fl_message);
        tvRed = findview(R.id.tv_red);
        sdHead = findview(R.id.my_head_imgview);
        tvName = findview(R.id.tv_name);
        llComePerson = findview(R.id.ll_come_person);
        tvComePerson = findview(R.id.tv_come_person);
        llFans = findview(R.id.ll_fans);
        tvFans = findview(R.id.tv_fans);
        llAttention = findview(R.id.ll_attention);
        tvAttention = findview(R.id.tv_attention);
        flLevel = findview(R.id.fl_level);
        flIntegral = findview(R.id.fl_integral);
        tvLevel = findview(R.id.tv_level);
        tvIntegral = findview(R.id.tv_integral);
        flBadge = findview(R.id.fl_badge);
        tvBadge = findview(R.id.tv_badge);
        tvSportRecord = findview(R.id.tv_sport_record);
        tvSportData = findview(R.id.tv_sport_data);
        tvBodyData = findview(R.id.tv_body_data);
        rlSubscription = findview(R.id.rl_subscription);
        rlCollection = findview(R.id.rl_collection);
        rlDownload = findview(R.id.rl_download);
        rlCourse = findview(R.id.rl_course);
        rlDaka = findview(R.id.rl_daka);
        rlActivity = findview(R.id.rl_activity);
        tvWeixin = findview(R.id.tv_my_weixin);

        flSet.setOnClickListener(this);
        flMessage.setOnClickListener(this);
        sdHead.setOnClickListener(this);
        tvName.setOnClickListener(this);
        llComePerson.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llAttention.setOnClickListener(this);
        flLevel.setOnClickListener(this);
        flIntegral.setOnClickListener(this);
        flBadge.setOnClickListener(this);
        sdBg.setOnClickListener(this);
        tvSportRecord.setOnClickListener(this);
        tvSportData.setOnClickListener(this);
        tvBodyData.setOnClickListener(this);
        rlSubscription.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        rlDownload.setOnClickListener(this);
        rlCourse.setOnClickListener(this);
        rlDaka.setOnClickListener(this);
        rlActivity.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        // Pulling down refetches from the server; getUser clears the spinner whatever the outcome.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUser();
            }
        });
        youmeCircleMap = new HashMap<String, String>();
        youmeCircleMap.put("memberId", MyApplication.getInstances().getUserid());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts changed in a child activity show up once
        // the request completes.
        getUser();
    }

    @Override
    public void initData() {
        // Local snapshot keyed by the current user id; when nothing is stored the fields stay as
        // the layout defines them until getUser succeeds.
        user = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        if (user != null) {
            setUserData();
        }
    }


    private void getUser() {
        APIServiceImp.getMyDataDetail(MyApplication.getInstances().getUserid(), new Callback<ResponseT<NewUserBen>>() {
            @Override
            public void onResponse(Call<ResponseT<NewUserBen>> call, Response<ResponseT<NewUserBen>> response) {
                // Also covers setUserData: a non-numeric hasMessage makes Integer.parseInt throw,
                // and that ends up in the catch below with ShowEreToast.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            user = response.body().getData();
                            SqlHelper.saveNewUserBen(user);
                            // Identity becomes the numeric role, with 0 as the fallback; for
                            // example identity "2" gives role 2, so the course row opens the
                            // teacher attendance screen, while 0 falls through to the "not open"
                            // dialog.
                            MyConfig.getInstance().setRole(ConvertToUtils.toInt(user.getIdentity(), 0));
                            setUserData();
                        } else {
                            shortToast(response.body().getMsg());
                            // A 413 status logs a "GoLogin" analytics event with the time, the
                            // reason and the API path, then broadcasts log_out_message_key.
                            if ("413".equals(response.body().getStatusCode())) {
                                youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                                youmeCircleMap.put("type", "413未登录");
                                youmeCircleMap.put("API", "/member/member/memberBasic");
                                MobclickAgent.onEvent(mActivity, "GoLogin", youmeCircleMap);
                                mActivity.sendBroadcast(new Intent("log_out_message_key"));
                            }
                        }
                    } else {
                        // HTTP-level failure (non-2xx); the body is not read.
                        ShowSERToast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowEreToast();
                }
                // Placed after the try so the refresh spinner stops on success, on business errors
                // and on exceptions alike.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseT<NewUserBen>> call, Throwable t) {
                t.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
                // Only timeouts show a toast; other network failures just stop the spinner.
                if (AppUtil.isSocketTimeoutExceptionmessage(t))
                    ShowTimeOutToast();
            }
        });
    }

    /**
     * Needs user to be non-null; both callers check this or have just assigned it.
     */
    private void setUserData() {
        // The background is passed as a string, while the head photo is parsed into a Uri first.
        sdBg.setImageURI(user.getBackgroundImage());
        sdHead.setImageURI(Uri.parse(user.getPhotoUrl()));
        tvName.setText(user.getNick());
        // Rank gets an "LV" prefix, so rank "3" is shown as "LV3"; the medal count likewise gets
        // the "枚" suffix.
        tvLevel.setText("LV" + user.getRank());
        tvFans.setText(user.getFans());
        tvIntegral.setText(user.getIntegral());
        tvBadge.setText(user.getMedal() + "枚");
        tvComePerson.setText(user.getVisitors());
        tvAttention.setText(user.getAttention());
        // An empty hasMessage leaves the red dot as it is. "1" shows it, and any other number
        // hides it. Each case also broadcasts the matching action so other listeners can update
        // their own indicators.
        if (!StringUtils.isEmpty(user.getHasMessage())) {
            if (Integer.parseInt(user.getHasMessage()) == 1) {
                mActivity.sendBroadcast(new Intent("ACTION_HAS_MESSAGE"));
                tvRed.setVisibility(View.VISIBLE);
            } else {
                mActivity.sendBroadcast(new Intent("ACTION_NO_MESSAGE"));
                tvRed.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Routes each clickable view to its destination; the cases cover only the ids registered
        // in initFragmentView.
        switch (v.getId()) {

            // Falls through so that tapping the name and tapping the avatar both open the profile
            // editor.
            case R.id.tv_name:
            case R.id.my_head_imgview://头像
                starNexActivty(EditProfileActivity.class);
                break;
            case R.id.rl_activity://我的活动
                starNexActivty(MyActivityActivity.class);
                break;
            case R.id.fl_message://消息
                MobclickAgent.onEvent(mActivity, "MessageCenterEnter");
                starNexActivty(MessageCenterActivity.class);
                break;
            case R.id.sd_bg://首页背景
                starNexActivty(MyProfileActivity2.class);
                break;
            case R.id.fl_set://设置
                starNexActivty(SetUpActivity.class);
                break;
            case R.id.fl_level://等级

                starNexActivty(MyGradeActivity.class);
                break;
            case R.id.fl_badge://徽章
                starNexActivty(MyMedalActivity.class);
                break;
            case R.id.fl_integral://积分
                starNexActivty(MyIntegralActivity.class);
                break;
            case R.id.ll_come_person://最近来访
                starNexActivty(MyVisitorActivity.class);
                break;
            case R.id.ll_fans://粉丝
                starNexActivty(MyFansActivity.class);
                break;
            case R.id.ll_attention://关注
                starNexActivty(MyFollowActivity.class);
                break;
            case R.id.tv_sport_record://运动记录
                starNexActivty(MyMovementRecordActivity.class);
                break;
            case R.id.tv_sport_data://运动数据
                starNexActivty(MyMotionDataActivity2.class);
                break;
            case R.id.tv_body_data://身体数据
                starNexActivty(MyBodyDataActivity.class);
                break;
            case R.id.rl_subscription://我的订阅
                starNexActivty(MySubscriptionsActivity.class);
                break;
            case R.id.rl_collection://我的收藏
                starNexActivty(MyCollectionNewActivity.class);
                break;
            case R.id.rl_download://我的下载
                starNexActivty(MyDownlaodActivity.class);
                break;
            case R.id.rl_course://线下完成情况
                // Reads the role stored by the last successful getUser, or the value MyConfig
                // already held if no fetch has succeeded yet.
                if (1 == MyConfig.getInstance().getRole()) {//学员
                    starNexActivty(AttendanceForStudentActivity.class);
                } else if (2 == MyConfig.getInstance().getRole()) {//老师
                    starNexActivty(AttendanceForTeacherActivity.class);
                } else {
                    // Single-line message with no cancel button, so the user can only confirm.
                    showMyDialog("该功能暂未开放!", "好的", false, true);
                }
                break;
            case R.id.rl_daka://打卡
                starNexActivty(MyStarTeachCommentActivity.class);
                break;
            case R.id.tv_my_weixin:
                // Passes the fixed account name to CommonUtils.copy before showing the
                // confirmation dialog.
                CommonUtils.copy(mActivity, "示例公众号");
                openWeinxinDialog();

                break;
        }


    }

    /**
     * Builds the confirmation dialog from dialog_copy_weixin; its only wired button, tv_ok,
     * dismisses it.
     */
    private void openWeinxinDialog() {
        final Dialog dialog = new Dialog(mActivity);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_copy_weixin);
        TextView tvCopy = (TextView) dialog.findViewById(R.id.tv_ok);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public String[] filterActions() {
        return new String[]{
                "ACTION_HAS_MESSAGE",
                "ACTION_NO_MESSAGE",
                "ACTION_UP_UERDATA"
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Message actions toggle the dot directly without a request, while ACTION_UP_UERDATA
        // starts a full server refresh.
        switch (action) {
            case "ACTION_HAS_MESSAGE":
                tvRed.setVisibility(View.VISIBLE);
                break;
            case "ACTION_NO_MESSAGE":
                tvRed.setVisibility(View.GONE);
                break;
            case "ACTION_UP_UERDATA":
                getUser();
                break;
        }
    }

    /**
     * Generic notice dialog built on dialog_add_course. showCanButton shows or hides the cancel
     * button and its divider together, and singLine picks which of the two message views is
     * visible and filled.
     */
    public void showMyDialog(String message, String sureButText, boolean showCanButton, boolean singLine) {

        final Dialog dialog = new Dialog(mActivity);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_add_course);
        TextView tvSingMessage = (TextView) dialog.findViewById(R.id.tv_sing_line);
        TextView tvMutilMessage = (TextView) dialog.findViewById(R.id.tv_two_line);
        TextView tvCancelBut = (TextView) dialog.findViewById(R.id.tv_cancel_but);
        TextView tvSureBut = (TextView) dialog.findViewById(R.id.tv_sure_but);
        View line = dialog.findViewById(R.id.v_but_line);
        tvCancelBut.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
        tvSureBut.setText(sureButText);
        line.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
        if (!singLine) {
            tvMutilMessage.setVisibility(View.VISIBLE);
            tvSingMessage.setVisibility(View.GONE);
            tvMutilMessage.setText(message);
        } else {
            tvSingMessage.setVisibility(View.VISIBLE);
            tvMutilMessage.setVisibility(View.GONE);
            tvSingMessage.setText(message);
        }
        // Both buttons only dismiss; callers that need an action on confirm cannot get one through
        // this method.
        tvCancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
