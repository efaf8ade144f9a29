/*
 * Authorization callbacks for the social SDK: success writes a log entry built from the returned
 * map, an error is shown as a toast and logged, and a cancel shows a localized toast. Every toast
 * uses the Context passed in.
 */
package android.youma.com.listeners;

import android.content.Context;
import android.widget.Toast;
import android.youma.com.R;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MyUMAuthListener implements UMAuthListener{

    private Context context;

    public MyUMAuthListener(Context context) {
        this.context=context;
    }
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        String st="";
        if (map != null) {
            // only the keys are logged, the values may hold access tokens
            for (String key : map.keySet()) {
                st += "key:" + key + "\n";
            }
            Logger.e(st);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The toast shows the throwable's toString, so users see the exception class and message.
        Toast.makeText(context,throwable.toString(),Toast.LENGTH_SHORT).show();
        Logger.e(throwable.toString());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // Any exception from looking up the string or showing the toast is swallowed, so cancel
        // never throws.
        try {
            Toast.makeText(context, context.getString(R.string.app_toast_st_9), Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
    }
}
