package android.youma.com.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.find.TeamJobsTest;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Small steps the circle tests share: wait, read shown texts, reach list rows. */
final class Circle {
    private Circle() {
    }

    /** Waits until the condition holds; fails when it never does. */
    static void await(Callable<Boolean> condition) {
        if (!Screens.until(condition, 15000)) {
            throw new AssertionError("condition never held");
        }
    }

    /** Waits until the screen shows the text. */
    static void shows(Activity a, String text) {
        try {
            await(() -> String.join("|", Screens.texts(a)).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + Screens.texts(a));
        }
    }

    /** The row view at the adapter position, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the screen while the stand-in server holds its answers, so they come after its first frame as over
     * a network (the footer then asks for page 2 before page 1 is back), and scrolls its list until the footer ends.
     */
    static RecyclerView lateToEnd(Intent intent) {
        Activity a;
        synchronized (server.ApiServer.class) {
            a = Screens.open(intent);
        }
        RecyclerView list = a.findViewById(R.id.recycleview);
        if (!TeamJobsTest.scrolledToEnd(list)) {
            throw new AssertionError("the footer never ended");
        }
        return list;
    }

    /** Confirms the app's two-button dialog that is showing. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.two_but_2).performClick();
    }

    static String toast() {
        Screens.pass(50);
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
