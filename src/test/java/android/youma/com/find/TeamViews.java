package android.youma.com.find;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.Screens;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small view helpers shared by the team and school-team tests. */
final class TeamViews {
    private TeamViews() {
    }

    static boolean shows(Activity a, String text) {
        boolean ok = Screens.until(() -> Screens.texts(a).contains(text), 5000);
        if (!ok) {
            System.out.println("not shown: " + text + " in " + a.getClass().getSimpleName() + " " + Screens.texts(a));
        }
        return ok;
    }

    static View find(View v, String text) {
        return Screens.first(v, f -> f instanceof TextView && f.isShown() && text.equals(((TextView) f).getText().toString()));
    }

    /** Waits for the text, then clicks it, or the nearest parent of it that takes clicks, or the first view of its list row that does. */
    static void clickText(Activity a, String text) {
        shows(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View
                && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        clickable(v).performClick();
    }

    /** The list row (the child of its RecyclerView) that shows the text, once it shows. */
    static View row(Activity a, String text) {
        shows(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first view under v that takes clicks. */
    static View clickable(View v) {
        return Screens.first(v, View::hasOnClickListeners);
    }

    static int count(Activity a, int listId) {
        return ((android.support.v7.widget.RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Clicks the view and opens the screen it starts. */
    static <T extends Activity> T go(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = Screens.nextStarted(from, 5000);
        return Screens.open(next);
    }

    /** Confirms the app's two-button dialog that is showing. */
    static void confirm() {
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.two_but_2).performClick();
    }

    /** Opens the album (two photos), uploads a photo picked in the gallery into it, and sees three. */
    static void uploadIntoAlbum(Activity albums, String album) {
        clickText(albums, album);
        Activity photos = Screens.open(Screens.nextStarted(albums, 3000));
        assertTrue(Screens.until(() -> count(photos, R.id.rv_photo) == 2, 5000));
        Activity upload = go(photos, R.id.fl_publish_photo);
        clickable(upload.findViewById(R.id.rv_photo)).performClick();
        Screens.pick(upload);
        upload.findViewById(R.id.btn_upload).performClick();
        assertTrue(toast("照片上传成功"));
        assertTrue(Screens.until(() -> count(photos, R.id.rv_photo) == 3, 5000));
    }

    static boolean toast(String text) {
        boolean ok = Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        if (!ok) {
            System.out.println("no toast: " + text + ", last: " + ShadowToast.getTextOfLatestToast());
        }
        return ok;
    }
}
