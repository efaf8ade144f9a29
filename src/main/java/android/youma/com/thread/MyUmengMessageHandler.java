/*
 * Handles custom push messages from the Umeng push SDK by scanning the extra key-value pairs of
 * each message. When the entry "log_out_message_key" carries the current user's id, it broadcasts
 * an intent with that same action and records a "GoLogin" analytics event. Notifications keep the
 * SDK's default layout.
 */
package android.youma.com.thread;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.youma.com.app.MyApplication;
import android.youma.youmalible.utils.DateUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MyUmengMessageHandler extends UmengMessageHandler {
    private HashMap<String, String> youmeCircleMap;

    /**
     * 自定义消息的回调方法
     */
    @Override
    public void dealWithCustomMessage(final Context context, UMessage msg) {
        Set<Map.Entry<String, String>> entrySet = msg.extra.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // The value must equal the logged-in user's id, so a logout message meant for another
            // account does nothing.
            if (key.equals("log_out_message_key") && value.equals(MyApplication.getInstances().getUserid())) {
                context.sendBroadcast(new Intent("log_out_message_key"));

                // A fresh map is built for each matching entry and sent as the event's attributes:
                // member id, local time and a type label.
                youmeCircleMap = new HashMap<>();
                youmeCircleMap.put("memberId", MyApplication.getInstances().getUserid());
                youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                youmeCircleMap.put("type", "被挤下线");
                MobclickAgent.onEvent(context, "GoLogin", youmeCircleMap);
            }
        }
    }

    /**
     * 自定义通知栏样式的回调方法
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        return super.getNotification(context, msg);
    }


}
