package android.youma.com.ui.activity.circle;

import android.net.Uri;
import android.text.TextUtils;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ui.activity.video.FullScreenPlayActivity;

/**
 * 动态视频全屏播放
 * Plays the video of the dynamic given as BEAN full screen in landscape. The play address is
 * fetched from the dynamic's medium id when playback starts, on the window's first focus.
 */
public class CircleVideoFullScreenPlayActivity extends FullScreenPlayActivity {

    @Override
    protected boolean setSource() {
        CircleDynamicBean circleDynamicBean = (CircleDynamicBean) getIntent().getSerializableExtra("BEAN");
        if (circleDynamicBean == null) {
            return false;
        }
        video_view.setVideoTypeTwoID(circleDynamicBean.getMediumId());
        if (!TextUtils.isEmpty(circleDynamicBean.getCoverUrl())) {
            video_view.setVideoPhoto(Uri.parse(circleDynamicBean.getCoverUrl()));
        }
        return true;
    }
}
