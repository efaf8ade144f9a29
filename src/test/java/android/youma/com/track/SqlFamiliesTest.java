package android.youma.com.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.youma.com.HostApp;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.NewUserBen;
import android.youma.com.ben.SearchBen;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.sqlliter.SqlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** SqlHelper's reads and writes through the greenDAO DAOs on Robolectric's SQLite, one grouped test per table family. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SqlFamiliesTest {

    /** The login stores the login row, the main screen the profile row; both are, read back by the user id. */
    @Test
    public void loginStoresTheUser() {
        Screens.main(1);
        String id = MyApplication.getInstances().getUserid();
        UserLoginBen login = SqlHelper.getUserLoginBenForUserID(id);
        assertNotNull(login);
        Screens.until(() -> SqlHelper.getNewUserBen(id) != null, 10000); // the main screen stores the profile
        NewUserBen user = SqlHelper.getNewUserBen(id);
        assertEquals("张同学", user.getNick());
        assertNull(SqlHelper.getNewUserBen("no-such-user"));
    }

    /** Search histories: a repeated key counts up in place, ten newest kept per type, types apart. */
    @Test
    public void searchHistoriesKeepTenPerType() {
        for (int i = 0; i < 12; i++) {
            SqlHelper.saveSearch(new SearchBen(null, "key" + i, 1000 + i, "", 0, 1));
        }
        SqlHelper.saveSearch(new SearchBen(null, "key11", 2000, "", 0, 1));
        SqlHelper.saveSearch(new SearchBen(null, "other", 3000, "", 0, 2));
        List<SearchBen> ones = SqlHelper.getAllOldSearch(1);
        assertEquals(10, ones.size());
        assertEquals("key11", ones.get(0).getSearch_key());
        assertEquals(1, ones.get(0).getSearch_count());
        assertEquals(1, SqlHelper.getAllOldSearch(2).size());
        SqlHelper.delsearchBen(ones.get(0));
        assertEquals(9, SqlHelper.getAllOldSearch(1).size());
    }

    /** Downloads: only finished ones of a type are listed, oldest first; type 11 updates its row by video; delete by id. */
    @Test
    public void downloadsListUpdateAndDelete() {
        SqlHelper.saveDownBen(new DownBen("v1", "c", "/a", 0, 10, true, "", "one", "2", 3, 0, "n1"));
        SqlHelper.saveDownBen(new DownBen("v2", "c", "/b", 0, 10, true, "", "two", "1", 3, 0, "n2"));
        SqlHelper.saveDownBen(new DownBen("v3", "c", "/c", 0, 10, false, "", "three", "0", 3, 0, "n3"));
        List<DownBen> done = SqlHelper.getMyDownForType(3);
        assertEquals(2, done.size());
        assertEquals("two", done.get(0).getName());
        SqlHelper.saveDownBen(new DownBen("v4", "c", "/d", 0, 10, true, "", "video", "5", 11, 0, "n4"));
        SqlHelper.saveDownBen(new DownBen("v5", "c", "/e", 50, 0, false, "", "", "6", 11, 1, "n4"));
        DownBen video = SqlHelper.getFileDownForVideoIDxinxi("n4");
        assertEquals("/e", video.getPath());
        assertEquals("video", video.getName());
        SqlHelper.delDowBenForVideID("v1");
        assertNull(SqlHelper.getFileDownForVideoID("v1"));
        assertEquals(1, SqlHelper.getMyDownForType(3).size());
    }
}
