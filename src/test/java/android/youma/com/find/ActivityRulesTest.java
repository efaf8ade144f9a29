package android.youma.com.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.WebActivity;
import android.youma.com.ui.activity.find.SearchActivityActivity;
import android.youma.com.ui.activity.register.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the activity jobs rest on: the voting page's login gate and the activity search's input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityRulesTest {

    /** The voting page needs a login: logged out, it sends the user to login and closes. */
    @Test
    public void votingNeedsLogin() {
        WebActivity web = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("WEB_URL", "http://127.0.0.1/h5/page1.html"));
        assertEquals(LoginActivity.class.getName(), MatchScreens.next(web).getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    /** An empty key only hides the list; a key that finds nothing shows the empty state. */
    @Test
    public void activitySearchInput() {
        Screens.main(1);
        SearchActivityActivity s = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivityActivity.class));
        EditText key = s.findViewById(R.id.search_connect_view);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, s.findViewById(R.id.search_x_view).getVisibility());
        key.setText("没有这个活动");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.until(() -> s.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE, 8000));
    }
}
