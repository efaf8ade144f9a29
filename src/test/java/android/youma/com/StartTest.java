package android.youma.com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.youma.com.ui.activity.WelcomeActivity;
import android.youma.com.ui.activity.register.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host creates MyApplication, the launcher launches WelcomeActivity, and the app's own
 * flow moves on (to LoginActivity when nobody is logged in). Prints each screen and saves a PNG of it.
 * Run alone with: mvn -q test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startReachesLogin() {
        Intent launcher = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        System.out.println("screen: WelcomeActivity");
        Screens.shot(welcome, "01-welcome");
        Screens.pass(5000);
        Intent next = Screens.nextStarted(welcome, 10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Screens.open(next);
        Screens.shot(login, "02-login");
    }
}
