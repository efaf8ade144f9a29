package android.youma.com.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab reached from the main screen, and the screens its entries open. */
public final class Mine {
    private Mine() {
    }

    /** Logs in with the role's seeded account and shows the Mine tab with the user the server returned. */
    static MainFragmentActivity tab(int role) {
        MainFragmentActivity main = Screens.main(role);
        main.findViewById(R.id.bot_view_5).performClick();
        Screens.until(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0, 10000);
        return main;
    }

    /** Clicks the view and opens the screen the click starts. */
    static <T extends Activity> T click(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = Screens.nextStarted(from, 5000);
        if (next == null) {
            throw new AssertionError("nothing started by " + from.getResources().getResourceEntryName(id));
        }
        return Screens.open(next);
    }

    /** Opens the Mine entry of the role's account. */
    static <T extends Activity> T entry(int role, int id) {
        return click(tab(role), id);
    }

    /**
     * Picks a photo through the open photo pop-up's gallery entry (the device's media store holds
     * one image) and answers as the cropper would (it writes its output file).
     */
    static void photo(Activity a) throws Exception {
        final File picked = new File(a.getCacheDir(), "picked.jpg");
        jpeg(picked);
        Screens.mediaStore(picked, "image/jpeg");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery).performClick();
        Screens.pick(a);
        ShadowActivity s = shadowOf(a);
        Intent crop = Screens.nextStarted(a, 3000);
        Uri out = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        jpeg(new File(out.getPath()));
        s.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", out));
    }

    private static void jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean waitText(Activity a, int id, String text) {
        return Screens.until(() -> text.equals(text(a, id)), 5000) || dump(a, text);
    }

    /** Prints what the screen shows (for a failed wait) and answers false. */
    private static boolean dump(Activity a, String wanted) {
        StringBuilder b = new StringBuilder("wanted " + wanted + "; shown:");
        collect(a.getWindow().getDecorView(), b);
        System.out.println(b);
        return false;
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView && v.isShown()) {
            b.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The shown TextView holding the text, in the screen's window or an open dialog's. */
    static TextView find(View root, String text) {
        return (TextView) Screens.first(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    /** Waits until the screen (or a dialog over it) shows the text. */
    static boolean shows(Activity a, String text) {
        return Screens.until(() -> find(a.getWindow().getDecorView(), text) != null || dialogShows(text), 5000) || dump(a, text);
    }

    /** The newest shown dialog holding the view (a loading dialog may be over it). */
    public static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with " + id);
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    /** The list row showing the text. */
    static View row(Activity a, String text) {
        if (!shows(a, text)) {
            throw new AssertionError("no row " + text);
        }
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view of the list row showing the text (the row itself for id 0). */
    static void clickRow(Activity a, String text, int id) {
        View v = row(a, text);
        (id == 0 ? v : v.findViewById(id)).performClick();
    }
}
