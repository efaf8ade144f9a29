/*
 * Keeps one lazily created shared instance that records activities so they can all be closed at
 * once, and starts SeverAcitvity from any context. Activities are added one by one; finishActivity
 * finishes each recorded one and then empties the list.
 */
package android.youma.com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.youma.com.ui.activity.SeverAcitvity;

import java.util.ArrayList;
import java.util.List;

public class PrireVioLiveManager {

    public static PrireVioLiveManager prireVioLiveManager = null;

    private List<Activity> list;

    public static PrireVioLiveManager getPrireVioLiveManager() {
        if (prireVioLiveManager == null) {
            prireVioLiveManager = new PrireVioLiveManager();
        }
        return prireVioLiveManager;
    }

    public void starSeverActivt(Context context) {
        Intent intent = new Intent(context, SeverAcitvity.class);
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity fails when the context is not an Activity,
        // such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void addActivity(Activity activity) {
        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(activity);
    }

    public void finishActivity() {
        if (list != null) {
            for (Activity activity : list) {
                activity.finish();
            }
            // Clearing after the loop means a later call only finishes activities added since
            // then.
            list.clear();
        }
    }
}
