/*
 * Hosts a FullAliyunVodPlayView in a full-screen window and drives it through the activity
 * lifecycle. initView looks up the view, then asks setSource to load it; without a source the
 * activity finishes and hasSource stays false. Playback starts once, on the first window focus,
 * and onResume, onStop and onDestroy are passed on to the view.
 */
package android.youma.com.ui.activity.video;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.DownBen;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 离线视频全屏播放
 * Plays a downloaded video (the DownBen given as NEXT_DATA_KEY) from its local file, full screen
 * in landscape. Playback starts when the window first gets focus. Subclasses play another source
 * by overriding {@link #setSource()}.
 */
public class FullScreenPlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Protected so an overriding setSource can load its own source into it.
     */
    protected FullAliyunVodPlayView video_view;
    private boolean isShow = false;
    /**
     * Read by onWindowFocusChanged so nothing plays after initView has ended early.
     */
    private boolean hasSource;

    @Override
    protected void setContentView() {
        setContentView(R.layout.full_screen_playview);
    }

    @Override
    protected void initView() {
        video_view = (FullAliyunVodPlayView) findview(R.id.video_view);
        // Runs after the view lookup because setSource writes into video_view.
        hasSource = setSource();
        if (!hasSource) {
            finish();
            return;
        }
        video_view.setVideoFull();
        video_view.gonFullButton();
        video_view.setBackOnClick(this);
    }

    /**
     * Hands the video given in the intent, and its cover, to video_view.
     *
     * @return false when the intent gives none
     */
    protected boolean setSource() {
        DownBen downBen = (DownBen) getIntent().getSerializableExtra("NEXT_DATA_KEY");
        if (downBen == null) {
            return false;
        }
        video_view.setAliyunLocalSource(downBen.getPath());
        if (!TextUtils.isEmpty(downBen.getPhotourl())) {
            video_view.setVideoPhoto(ImagePipelineConfigUtils.getUriForFILE(downBen.getPhotourl()));
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again on every start of the activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isShow && video_view != null && hasSource) {
            // isShow keeps this to one call, so later focus changes, such as closing a dialog, do
            // not restart playback.
            isShow = true;
            video_view.autPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video_view != null) {
            video_view.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (video_view != null) {
            video_view.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video_view != null) {
            video_view.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_play_title_backview:
                finish();
                break;
        }
    }
}
