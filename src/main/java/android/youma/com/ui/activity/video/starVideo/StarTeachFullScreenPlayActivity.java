/*
 * Plays a list of local clips one after another in full screen and then opens
 * FinishStarTeachActivity. The clip list arrives as the NEXT_DATA_KEY extra, and index holds the
 * position of the next clip to load. initView loads clip 0 and sets index to 1. Each time the
 * player view fires the item callback, the clip at index is loaded and replayed and index moves
 * on, until index equals the list size. Playback first starts on the first window focus, and
 * lifecycle calls are forwarded to the player view.
 */
package android.youma.com.ui.activity.video.starVideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.DownBen;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 全屏播放
 */

public class StarTeachFullScreenPlayActivity extends BaseActivity implements View.OnClickListener,IOnItemClick {
    private FullAliyunVodPlayView video_view;
    private boolean isShow = false;
    private String id;
    private String motionName;

    private List<DownBen> mDownBenList = new ArrayList<>();
    int index = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.full_screen_playview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list must hold at least one clip, because initView reads entry 0 without a check.
        mDownBenList = (List<DownBen>) getIntent().getSerializableExtra("NEXT_DATA_KEY");
        id = getIntent().getStringExtra("ID");
        motionName = getIntent().getStringExtra("WEB_TITLE");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        video_view = (FullAliyunVodPlayView) findview(R.id.video_view);
        video_view.setAliyunLocalSource(mDownBenList.get(index).getPath());
        video_view.setVideoPhoto(ImagePipelineConfigUtils.getUriForFILE(mDownBenList.get(index).getPhotourl()));
        video_view.setVideoFull();
        video_view.gonFullButton();
        video_view.setBackOnClick(this);
        video_view.setIOnItemClick(this);
        // index now points at the second clip, since clip 0 is already loaded.
        index = 1;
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
        // 首次获得焦点时开始播放
        if (!isShow) {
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
        switch (v.getId()){
            case R.id.item_play_title_backview:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // With 3 clips: initView plays clip 0 (index 1), and two callbacks play clips 1 and 2
        // (index 3). The third callback then opens the finish screen with the same ID and title.
        if(index==mDownBenList.size()){
            Intent intent = new Intent(mActivity, FinishStarTeachActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("WEB_TITLE", motionName);
                starActivity(intent);
                finish();
        } else if(index<=mDownBenList.size()){
            video_view.setAliyunLocalSource(mDownBenList.get(index).getPath());
            video_view.onReplay();
            index = index + 1;
            Logger.e("播放词素》》》》》》》》》》》》"+index);
        }
    }
}
