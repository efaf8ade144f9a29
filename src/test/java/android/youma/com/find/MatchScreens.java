package android.youma.com.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;

/** Finds views of the find screens in a test: pages added without tags, list rows by their text. */
final class MatchScreens {
    private MatchScreens() {
    }

    /** Logs in as a student and opens the find tab on the given page (0 activities, 1 matches). */
    static MainFragmentActivity find(int page) {
        MainFragmentActivity main = Screens.main(1);
        main.findViewById(R.id.bot_view_1).performClick();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
        Screens.pass(10);
        return main;
    }

    /** Waits for a shown view with the text under root and returns it (null if none comes). */
    static TextView text(View root, String text) {
        TextView[] found = new TextView[1];
        Screens.until(() -> (found[0] = search(root, text)) != null, 8000);
        return found[0];
    }

    private static TextView search(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView in = search(((ViewGroup) v).getChildAt(i), text);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text (the nearest view around the text that listens for taps). */
    static void clickRow(View root, String text) {
        View v = text(root, text);
        if (v == null) {
            throw new AssertionError("no row " + text);
        }
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the row and opens the screen it starts. */
    static <T extends Activity> T openRow(Activity from, View root, String text) {
        clickRow(root, text);
        return Screens.open(Screens.nextStarted(from, 8000));
    }

    /** Whether a shown view under root has the text now. */
    static boolean shows(View root, String text) {
        return search(root, text) != null;
    }

    static Intent next(Activity from) {
        return Screens.nextStarted(from, 8000);
    }
}
