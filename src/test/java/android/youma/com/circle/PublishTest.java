/*
 * Posts a dynamic through the release screen and checks what that screen refuses. gallery writes a
 * small image into the app's external files and registers it with the media store through
 * Screens.mediaStore, so the photo picker can offer it; it has to run before the picker opens.
 * releaseFromCircle reaches the release screen from the circle tab's publish button and its photo
 * choice. The full post then takes a place from the address picker, whose result is handed back to
 * the release screen by hand, and finds the new dynamic and its place in the friends' circle and
 * its detail screen.
 */
package android.youma.com.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.ui.activity.video.starVideo.DakaPublishAddressActivity;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Posting a photo dynamic with its place, and the checks before posting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
    /** The device's gallery holds one file (the media store answers it). */
    static File gallery(String name, String mime) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // The Base64 text is decoded with java.util.Base64 and written as the file's content;
            // try-with-resources closes the stream before the media store is told of the file.
            o.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNgYGD4DwABBAEAwS2OUAAAAABJRU5ErkJggg=="));
        }
        Screens.mediaStore(f, mime);
        return f;
    }

    static ReleaseCircleActivity releaseFromCircle(MainFragmentActivity main) {
        main.findViewById(R.id.bot_view_2).performClick();
        // The publish button only becomes visible once the circle tab has been shown, so the click
        // waits for it.
        Circle.await(() -> main.findViewById(R.id.iv_publish_dynamic).isShown());
        main.findViewById(R.id.iv_publish_dynamic).performClick();
        // The publish button opens a popup menu; fl_photo in it starts the photo post screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_photo).performClick();
        return Screens.open(Screens.nextStarted(main, 5000));
    }

    /** A photo, a text and a chosen place are posted; the new dynamic leads the friends' circle and shows its place. */
    @Test
    public void postPhotoDynamicWithPlace() throws Exception {
        gallery("run.png", "image/png");
        MainFragmentActivity main = Screens.main(1);
        ReleaseCircleActivity release = releaseFromCircle(main);
        RecyclerView photos = release.findViewById(R.id.release_circle_rview);
        // The first tile opens the picker, Screens.pick answers it with the gallery file, and a
        // count of 2 shows the photo was added.
        Circle.row(photos, 0).findViewById(R.id.root_view).performClick();
        Screens.pick(release);
        Circle.await(() -> photos.getAdapter().getItemCount() == 2);
        Circle.click(release, R.id.tv_address);
        // The place picker: a location fix handed to its own listener, a typed keyword, a tapped result.
        Intent place = shadowOf(release).getNextStartedActivity();
        DakaPublishAddressActivity picker = Screens.open(place);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(23.05);
        fix.setLongitude(113.38);
        fix.setCity("广州市");
        fix.setPoiName("大学城中心湖公园");
        // The fix is passed straight to the picker's own location listener, so no location service
        // is needed; the picker then lists a current-position row from it.
        picker.onLocationChanged(fix);
        RecyclerView places = picker.findViewById(R.id.rv_address);
        Circle.await(() -> Screens.texts(places).contains("当前位置"));
        ((EditText) picker.findViewById(R.id.et_search_key)).setText("体育");
        Circle.await(() -> Screens.texts(places).contains("大学城体育中心"));
        // The first search result's text is kept, because the detail screen must later show this
        // same address.
        View row = Circle.row(places, 0);
        String address = ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
        row.findViewById(R.id.rl_root).performClick();
        // The picker's result intent is delivered to the release screen as the answer to the place
        // request, the step that would otherwise carry the chosen place back.
        shadowOf(release).receiveResult(place, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ((EditText) release.findViewById(R.id.release_circle_edittext)).setText("操场夜跑十圈");
        Circle.click(release, R.id.right_but_view);
        Circle.await(release::isFinishing);
        // The friends' circle reloads on the publish broadcast; the new dynamic leads it.
        RecyclerView friends = FriendsTest.friendsPage(main);
        Circle.await(() -> String.join("|", Screens.texts(Circle.row(friends, 1))).contains("操场夜跑十圈"));
        // Row 1 is the newest dynamic, since row 0 holds the recommended people.
        Circle.row(friends, 1).findViewById(R.id.root_view).performClick();
        CircleDetailsNormalActivity detail = Screens.open(Screens.nextStarted(main, 5000));
        Circle.shows(detail, address);
    }

    /** The checks before posting: nothing, text without a photo, a sensitive word. */
    @Test
    public void postNeedsPhotoAndClean() {
        MainFragmentActivity main = Screens.main(1);
        ReleaseCircleActivity release = releaseFromCircle(main);
        // With no text and no photo the release screen only shows a toast.
        Circle.click(release, R.id.right_but_view);
        assertEquals("发布内容不能为空", Circle.toast());
        EditText text = release.findViewById(R.id.release_circle_edittext);
        text.setText("今天跑步了");
        Circle.click(release, R.id.right_but_view);
        // With text but no photo the toast changes; it is awaited rather than read at once.
        Circle.await(() -> "发布的图片不能为空".equals(Circle.toast()));
        text.setText("含有违禁词的内容");
        Circle.click(release, R.id.right_but_view);
        // A text with a sensitive word is refused with a toast that mentions the dynamic's
        // content, and the release screen stays open.
        Circle.await(() -> String.valueOf(Circle.toast()).contains("动态内容"));
        assertTrue(!release.isFinishing());
    }
}
