/*
 * Opens the screen a tapped push notification points to. launchApp reads two extras: the numeric
 * type under "pushMsgType", and a JSON payload under "paramJson" that Gson parses into a PushBean.
 * It opens nothing unless both are present and the payload has a non-empty id. A user who is not
 * logged in is sent to LoginActivity. Otherwise the type picks a detail activity, which gets the
 * id either directly under a key or inside a new bean under "BEAN", plus a FROM_PUSH marker.
 */
package android.youma.com.thread;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.ben.PushBean;
import android.youma.com.ben.SchoolTeamActivityBean;
import android.youma.com.ben.SchoolTeamNoticeBean;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;
import android.youma.com.ui.activity.circle.CircleDetailsVideoActivity;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamActivityDetailActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamNoticeDetailsActivity;
import android.youma.com.ui.activity.myallactivity.PrivateMessageActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.activity.track.CourseDetailStudentActivity;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;

import com.google.gson.Gson;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class MyUmengNotificationClickHandler extends UmengNotificationClickHandler {
    /**
     * These are fields, and they are cleared at the start of each message.
     */
    private String pushMsgType;
    private PushBean mPushBean;

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        // Both fields are reset because a message may lack either extra, and values from an
        // earlier notification would otherwise be reused.
        pushMsgType = null;
        mPushBean = null;
        for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
            if ("pushMsgType".equals(entry.getKey())) {
                pushMsgType = entry.getValue();
            } else if ("paramJson".equals(entry.getKey())) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mPushBean = new Gson().fromJson(entry.getValue(), PushBean.class);
                }
                // Prints whatever type was read before this entry in the map's iteration order, so
                // it can show null even when the message has a type.
                Log.e("通知栏类型》》", String.valueOf(pushMsgType));
                Log.e("通知栏数据》》", String.valueOf(entry.getValue()));
            }
        }
        if (TextUtils.isEmpty(pushMsgType) || mPushBean == null || TextUtils.isEmpty(mPushBean.getId())) {
            return;
        }
        Intent intent = new Intent();
        // The flag lets startActivity launch from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Logged-out users get the login screen only; the push target and its id are not passed
        // on.
        if (!MyConfig.getInstance().isLogin()) {
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            intent.putExtra("FROM_PUSH", "FROM_PUSH");
            // Any type value without a case below opens MainFragmentActivity. For example,
            // pushMsgType "16" with dynamicType "2" opens CircleDetailsVideoActivity, and "99"
            // opens the main screen.
            switch (ConvertToUtils.toInt(pushMsgType, 0)) {
                // Types 1, 20 and 21 share the match detail screen, which takes the raw id under
                // MATCH_ID_KEY rather than a bean.
                case 1:
                case 20:
                case 21:
                    intent.setClass(context, MatchDetailActivity.class);
                    intent.putExtra("MATCH_ID_KEY", mPushBean.getId());
                    break;
                case 6://话题
                    CircleTopicBean circleTopicBean = new CircleTopicBean();
                    circleTopicBean.setId(mPushBean.getId());
                    intent.setClass(context, TopicDetailsActivity.class);
                    intent.putExtra("BEAN", circleTopicBean);
                    break;
                case 8://校队通知
                    SchoolTeamNoticeBean schoolTeamNoticeBean = new SchoolTeamNoticeBean();
                    schoolTeamNoticeBean.setId(mPushBean.getId());
                    intent.setClass(context, SchoolTeamNoticeDetailsActivity.class);
                    intent.putExtra("BEAN", schoolTeamNoticeBean);
                    break;
                case 9://校队活动
                    SchoolTeamActivityBean activityBean = new SchoolTeamActivityBean();
                    activityBean.setId(mPushBean.getId());
                    intent.setClass(context, SchoolTeamActivityDetailActivity.class);
                    intent.putExtra("BEAN", activityBean);
                    break;
                case 10:
                    intent.setClass(context, CourseDetailStudentActivity.class);
                    intent.putExtra("COURSE_ID_KEY", mPushBean.getId());
                    break;
                case 14:
                case 16:
                case 17:
                    CircleDynamicBean circleBen = new CircleDynamicBean();
                    circleBen.setId(mPushBean.getId());
                    // A dynamicType of "2" selects the video detail screen; any other value, null
                    // included, selects the normal one.
                    if ("2".equals(mPushBean.getDynamicType())) {
                        intent.setClass(context, CircleDetailsVideoActivity.class);
                    } else {
                        intent.setClass(context, CircleDetailsNormalActivity.class);
                    }
                    intent.putExtra("BEAN", circleBen);
                    break;
                case 18://私信
                    MessageCenterListBean bean = new MessageCenterListBean();
                    bean.setId(mPushBean.getId());
                    // The notification's title is put into the bean's name, next to the id.
                    bean.setName(uMessage.title);
                    intent.setClass(context, PrivateMessageActivity.class);
                    intent.putExtra("BEAN", bean);
                    break;
                default:
                    intent.setClass(context, MainFragmentActivity.class);
                    break;
            }
            context.startActivity(intent);
        }
    }
}
