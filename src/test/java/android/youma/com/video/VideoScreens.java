package android.youma.com.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.Screens;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Small drivers for the video area's lists, nested fragments and pop-ups. */
final class VideoScreens {
    private VideoScreens() {
    }

    /**
     * Opens the screen while the stand-in server holds its replies (it answers under its class
     * lock), as a real network would: the screen is drawn before the first reply is handled.
     */
    static <T extends android.app.Activity> T open(android.content.Intent intent) {
        synchronized (server.ApiServer.class) {
            return Screens.open(intent);
        }
    }

    /** Waits until the condition holds, letting time pass (the download messages come on a 10 ms beat). */
    static boolean passUntil(java.util.concurrent.Callable<Boolean> condition, long timeoutMs) {
        return Screens.until(() -> {
            Screens.pass(50);
            return condition.call();
        }, timeoutMs);
    }

    /** Waits until the list holds at least n items. */
    static boolean count(RecyclerView rv, int n) {
        return Screens.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n, 8000);
    }

    /** The item view at the adapter position, laid out as on a tall screen. */
    static View item(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Whether an item of the list shows the text in its view with the id. */
    static boolean shows(RecyclerView rv, int id, String text) {
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View v = item(rv, i).findViewById(id);
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view with the id inside the item (the item itself when it has that id). */
    static void tap(RecyclerView rv, int pos, int id) {
        View v = item(rv, pos);
        (v.getId() == id ? v : v.findViewById(id)).performClick();
    }

    /** The download service (FileDownloader's own, declared in the manifest) bound for this test, as a new app process would. */
    static void serveDownloads() throws Exception {
        // Each test is a new app process on a device: a download service bound by an earlier test
        // of this JVM counts as gone, so the app binds the new one.
        java.lang.reflect.Field f = FileDownloadServiceProxy.class.getDeclaredField("handler");
        f.setAccessible(true);
        Object guard = f.get(FileDownloadServiceProxy.getImpl());
        if (FileDownloadServiceProxy.getImpl().isConnected()) {
            ((android.content.ServiceConnection) guard).onServiceDisconnected(null);
        }
        Screens.serveDownloads();
    }

    /** Turns the device's network off. */
    static void offline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The content of the pop-up shown last. */
    static View pop() {
        android.widget.PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }
}
