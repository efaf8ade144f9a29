package android.youma.com.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.adapter.FriendsCircleDynamicAdapter;
import android.youma.com.Screens;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.CircleDetailsVideoActivity;
import android.youma.com.ui.activity.circle.CircleVideoFullScreenPlayActivity;
import android.youma.com.ui.activity.circle.ReleaseCircleVideoActivity;
import android.youma.com.ui.activity.video.ImportVideoActivity;
import android.youma.com.ui.activity.video.VideoMediaRecorderActivity;

import mabeijianxi.camera.model.MediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Posting a video dynamic, recorded or imported, and playing it full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPostTest {

    /** The circle tab's "+" and the pop-up's video entry. */
    static PopupWindow tapVideo(MainFragmentActivity main) {
        main.findViewById(R.id.bot_view_2).performClick();
        Circle.await(() -> main.findViewById(R.id.iv_publish_dynamic).isShown());
        main.findViewById(R.id.iv_publish_dynamic).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.fl_video).performClick();
        return pop;
    }

    static ReleaseCircleVideoActivity releaseVideo(MainFragmentActivity main) {
        tapVideo(main);
        return Screens.open(Screens.nextStarted(main, 5000));
    }

    /** Taps the video cell and the pop-up's button (take: record, pick: import). */
    static void addVideo(ReleaseCircleVideoActivity release, int button) {
        Circle.row(release.findViewById(R.id.release_circle_rview), 0).findViewById(R.id.root_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** Picks the gallery's video; the import screen takes it from the slider's start ("完成") and closes. */
    static ImportVideoActivity importVideo(ReleaseCircleVideoActivity release) {
        addVideo(release, R.id.btn_pick_photo);
        Screens.pick(release);
        ImportVideoActivity in = Screens.open(Screens.nextStarted(release, 5000));
        Circle.click(in, R.id.right_but_view);
        Circle.await(in::isFinishing);
        return in;
    }

    /** The screen's result reaches the one that started it. */
    static MediaObject returned(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        return (MediaObject) shadowOf(from).getResultIntent().getSerializableExtra("EXTRA_MEDIA_OBJECT");
    }

    /** What the stand-in server serves at the URL. */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A recorded video and its thumbnail are uploaded and posted; the dynamic leads the friends' circle and plays full screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the detail's list is taller than its video header
    public void postRecordedVideo() throws Exception {
        // The device plays any source; the players made are kept.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        MainFragmentActivity main = Screens.main(1);
        ReleaseCircleVideoActivity release = releaseVideo(main);
        addVideo(release, R.id.btn_take_photo);
        Intent record = Screens.nextStarted(release, 5000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The device: one back camera that records 480p.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1500000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        VideoMediaRecorderActivity recorder = Screens.open(record);
        Circle.click(recorder, R.id.tv_record);
        // The camera writes the recording and the device decodes its first frame (the host's MediaRecorder writes nothing).
        Field f = VideoMediaRecorderActivity.class.getDeclaredField("mMediaRecorder");
        f.setAccessible(true);
        String out = shadowOf((MediaRecorder) f.get(recorder)).getOutputPath();
        try (FileOutputStream o = new FileOutputStream(out)) {
            o.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addFrame(out, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Circle.click(recorder, R.id.tv_record);
        assertTrue(recorder.isFinishing());
        returned(release, recorder);
        ((EditText) release.findViewById(R.id.release_circle_edittext)).setText("跳绳一分钟");
        Circle.click(release, R.id.right_but_view);
        Circle.await(release::isFinishing);
        RecyclerView friends = FriendsTest.friendsPage(main);
        Circle.await(() -> String.join("|", Screens.texts(Circle.row(friends, 1))).contains("跳绳一分钟"));
        // Its detail plays it; the player's full-screen button opens the full-screen player on the uploaded file.
        Circle.row(friends, 1).findViewById(R.id.root_view).performClick();
        CircleDetailsVideoActivity detail = Screens.open(Screens.nextStarted(main, 5000));
        Circle.row(detail.findViewById(R.id.recycleview), 0).findViewById(R.id.iv_play).performClick();
        int inline = players.size();
        Circle.click(detail, R.id.full_small_full_but_view);
        CircleVideoFullScreenPlayActivity full = Screens.open(Screens.nextStarted(detail, 5000));
        full.onWindowFocusChanged(true);
        CircleDynamicBean video = (CircleDynamicBean) full.getIntent().getSerializableExtra("BEAN");
        assertEquals("2", video.getDynamicType());
        assertArrayEquals(Files.readAllBytes(new File(out).toPath()), fetch(video.getMediumId()));
        Circle.await(() -> players.size() > inline && players.get(players.size() - 1).isReallyPlaying());
        assertEquals(DataSource.toDataSource(video.getMediumId()), players.get(players.size() - 1).getDataSource());
        assertTrue(fetch(video.getCoverUrl()).length > 0);

        // with 11 comments, its detail opened again with its answers after its first frame: each comment once
        for (int i = 1; i <= 11; i++) {
            Screens.held("/coterie/dynamicComment/addDynamicComment", "dynamicId=" + video.getId() + "&content=第" + i + "条评论&token=token-10002");
        }
        assertEquals(13, Circle.lateToEnd(detail.getIntent()).getAdapter().getItemCount()); // the dynamic, 11 comments, the footer
    }

    /** A picked 2-minute video is cut to its first 90 s; the cut file and a frame of it at 1 s are uploaded and posted. */
    @Test
    public void postImportedVideo() throws Exception {
        File clip = PublishTest.gallery("jump.mp4", "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        byte[] samples = new byte[5000];
        Arrays.fill(samples, (byte) 7);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), MediaFormat.createVideoFormat("video/avc", 64, 64), samples);
        MainFragmentActivity main = Screens.main(1);
        ReleaseCircleVideoActivity release = releaseVideo(main);
        ImportVideoActivity in = importVideo(release);
        assertEquals("00:00 - 01:30", ((TextView) in.findViewById(R.id.tv_range)).getText().toString());
        String cut = returned(release, in).getLastPart().mediaPath;
        assertTrue(!cut.equals(clip.getPath()) && Arrays.equals(samples, Files.readAllBytes(new File(cut).toPath())));
        // The device decodes the new file's frames.
        ShadowMediaMetadataRetriever.addFrame(cut, 1000000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Circle.click(release, R.id.right_but_view);
        Circle.await(release::isFinishing);
        RecyclerView friends = FriendsTest.friendsPage(main);
        Circle.await(() -> friends.getAdapter().getItemCount() > 1 && friends.getAdapter().getItemViewType(1) == FriendsCircleDynamicAdapter.MODLE_TYPE_4);
        Circle.row(friends, 1).findViewById(R.id.root_view).performClick();
        CircleDetailsVideoActivity detail = Screens.open(Screens.nextStarted(main, 5000));
        CircleDynamicBean video = (CircleDynamicBean) detail.getIntent().getSerializableExtra("BEAN");
        assertArrayEquals(samples, fetch(video.getMediumId()));
        assertTrue(fetch(video.getCoverUrl()).length > 0);
    }

    /** The checks: nothing; a video over 12 MB; text without a video; a sensitive word; the camera refused. */
    @Test
    public void postNeedsVideoAndClean() throws Exception {
        File big = PublishTest.gallery("big.mp4", "video/mp4");
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            r.setLength(13L << 20);
        }
        ShadowMediaMetadataRetriever.addMetadata(big.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        MainFragmentActivity main = Screens.main(1);
        ReleaseCircleVideoActivity release = releaseVideo(main);
        Circle.click(release, R.id.right_but_view);
        assertEquals("发布内容不能为空", Circle.toast());
        returned(release, importVideo(release));
        assertEquals("视频过大，请重新选择", Circle.toast());
        // The refused video is not kept.
        EditText text = release.findViewById(R.id.release_circle_edittext);
        text.setText("跳远练习");
        Circle.click(release, R.id.right_but_view);
        Circle.await(() -> "发布的视频不能为空".equals(Circle.toast()));
        text.setText("含有违禁词的内容");
        Circle.click(release, R.id.right_but_view);
        Circle.await(() -> String.valueOf(Circle.toast()).contains("动态内容"));
        // The camera refused: the recorder closes.
        addVideo(release, R.id.btn_take_photo);
        VideoMediaRecorderActivity recorder = Screens.open(Screens.nextStarted(release, 5000));
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("需要相机和录音权限才能录制视频", Circle.toast());
        assertTrue(recorder.isFinishing() && !release.isFinishing());
    }

    /** Posting a video needs LV2: the seeded member at LV1 is refused and the pop-up stays. */
    @Test
    public void videoNeedsLevel2() {
        MainFragmentActivity main = Screens.main(5);
        PopupWindow pop = tapVideo(main);
        assertEquals("达到LV2级才能发布视频哟~", Circle.toast());
        assertTrue(pop.isShowing() && shadowOf(main).getNextStartedActivity() == null);
    }
}
