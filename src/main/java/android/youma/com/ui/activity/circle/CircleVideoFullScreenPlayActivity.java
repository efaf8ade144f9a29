package android.youma.com.ui.activity.circle;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.widget.FullAliyunVodPlayView;

/**
 * 动态视频全屏播放
 * Plays the video of the dynamic given as BEAN full screen in landscape. The play address is
 * fetched from the dynamic's medium id when playback starts, on the window's first focus.
 */
public class CircleVideoFullScreenPlayActivity extends BaseActivity implements View.OnClickListener {
    private FullAliyunVodPlayView video_view;
    private boolean isShow = false;
    private CircleDynamicBean mCircleDynamicBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.full_screen_playview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because initView uses it.
        mCircleDynamicBean = (CircleDynamicBean) getIntent().getSerializableExtra("BEAN");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        video_view = (FullAliyunVodPlayView) findview(R.id.video_view);
        if (mCircleDynamicBean == null) {
            finish();
            return;
        }
        video_view.setVideoTypeTwoID(mCircleDynamicBean.getMediumId());
        if (!TextUtils.isEmpty(mCircleDynamicBean.getCoverUrl())) {
            video_view.setVideoPhoto(Uri.parse(mCircleDynamicBean.getCoverUrl()));
        }
        video_view.setVideoFull();
        video_view.gonFullButton();
        video_view.setBackOnClick(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isShow && video_view != null && mCircleDynamicBean != null) {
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
