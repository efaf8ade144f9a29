/*
 * Wraps an AliyunVodPlayer in a RelativeLayout with several overlays: a cover image, a loading
 * overlay, a completion/retry overlay, a mobile-network prompt, an auto-hiding control bar with a
 * seek bar, and a dialog for seek, volume and brightness slides. Playback starts either from
 * aliyunLocalSource directly or by fetching a URL for videoTypeTwoID on a PlayVidoThread, whose
 * callback calls prepareAsync. onPrepared then starts play if isCompletePlay or isOnReplay was
 * set. While prepared, MyHander reposts UP_PLAY_TIME every second to move the seek bar. The host
 * must be an AppCompatActivity that forwards onResume, onPause, onStop and onDestroy.
 */
package android.youma.com.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.thread.PlayVidoThread;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * The view is its own listener for player events, surface callbacks, clicks and seek bar drags, so
 * every callback reads and writes the same shared flags declared below.
 */
public  class  FullAliyunVodPlayView extends RelativeLayout implements View.OnClickListener, IAliyunVodPlayer.OnLoadingListener, IAliyunVodPlayer.OnBufferingUpdateListener, SurfaceHolder.Callback, IAliyunVodPlayer.OnChangeQualityListener, IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, IAliyunVodPlayer.OnSeekCompleteListener, PlayVidoThread.OnPlayVideoUrlCallBack {


    private AliyunVodPlayer aliyunVodPlayer;
    private View item_play_network_root_view;
    private View item_play_title_root_view;
    private NetWatchdog netWatchdog;
    private View item_play_replay_root_view;
    private View item_play_item_loading_rootview;
    private ImageButton play_but;
    private SimpleDraweeView item_playvideo_imgview;
    private SurfaceView surfaceView;
    private TextView item_play_item_loading_text_view;
    private TextView complete_text_view;
    private TextView item_play_complete_view_replay;
    private TextView item_play_network_text_but;
    private TextView item_play_netwrok_ok_but;
    private Uri videophoto;
    /**
     * True while the completion or error overlay is showing; the delayed hide in gonBarView checks
     * it so the title bar, with its back button, stays visible in full mode.
     */
    private boolean isOver=false;
    /**
     * When true, the full-screen button calls mIOnItemClick instead of rotating this view, and the
     * end-of-play and error callbacks to mIOnItemClick are not posted.
     */
    private boolean isToNewFullSccreen=false;

    /**
     * Set when a start is requested before the player is prepared; onPrepared clears it and starts
     * playback, unless the host is stopped.
     */
    private boolean isCompletePlay = false;
    /**
     * Set by onReplay so that onPrepared of the rebuilt player starts playback without a network
     * check.
     */
    private boolean isOnReplay = false;
    /**
     * Keeps startWatch from starting the NetWatchdog twice; stopWatch clears it.
     */
    private boolean isregisterReceiver = false;
    private AliyunLocalSource aliyunLocalSource;
    private SeekBar alivc_info_small_seekbar;
    private ImageView full_dialog_imgview;
    private View full_dialog_view;
    private TextView full_dialog_textview;
    private TextView alivc_info_small_position;
    private TextView alivc_info_small_duration;
    private View full_small_palybut_view;
    private ImageView full_small_palybut_imgview;
    private View full_small_voide_hd_view;
    private TextView full_small_voide_hd_textview;
    private View full_small_full_but_view;
    private ImageView full_small_full_but_imgview;
    /**
     * Tells the confirm button of the network prompt what to resume: 1 starts a prepared player
     * after the non-WIFI check, 2 and 3 restart a player paused by a disconnect or a
     * WIFI-to-mobile switch, and 4 runs the not-yet-prepared start path.
     */
    private int network_ok_but_type = 1;
    public static final int VIDEO_TYPE_SMALL=1;
    public static final int VIDEO_TYPE_FILE=2;
    /**
     * VIDEO_TYPE_SMALL is portrait mode without the title bar, VIDEO_TYPE_FILE is landscape with
     * it; only setVideoFull and setVideoTypeSmall switch between them.
     */
    private int video_type=VIDEO_TYPE_SMALL;
    /**
     * Set once inflation finishes in initView; onResume does nothing until then.
     */
    private boolean isViewSussic = false;
    private View.OnClickListener onClick;
    private View item_play_title_backview;
    /**
     用于获取播放地址的视频ID，为空时直接使用aliyunLocalSource
     */
    private String videoTypeTwoID;
    IOnItemClick mIOnItemClick;
    private AppCompatActivity mAttachActivity;
    /**
     * Lock state: while true, play, full-screen and back clicks and scroll gestures are ignored
     * and the seek bar is disabled; only the lock button still responds.
     */
    private boolean mIsForbidTouch = false;
    private View full_lock_but_view;
    private ImageView full_lock_but_imgview;
    private Context context;
    WeakReference<AppCompatActivity> mAttachActivityWeakReference;
    public static final int INVALID_VALUE = -1;
    private View alivc_info_small_bar;
    /**
     * Separates a pause asked for by the user from the lifecycle pause in playonStop, which leaves
     * this flag unchanged.
     */
    private boolean isPause =false;
    /**
     * True from a user seek-bar drag until onSeekComplete; meanwhile the tick skips upViewData so
     * it does not pull the thumb back to the old position.
     */
    private boolean inSeek = false;
    //在handler使用弱引用
    private Handler myHandler = new MyHander(this);

    /**
     * Holds the URL fetch started by starVideoForPrepareUnSussic; its result arrives through
     * onPlayVideoUrlCallBack or onPlayVideoError.
     */
    PlayVidoThread mPlayVidoThread;
    private GestureDetector mGestureDetector;
    private PlayerGestureListener playerGestureListener;
    /**
     * Message code of the progress tick queued by senMessage and handled by MyHander.
     */
    public static final int UP_PLAY_TIME = 1;

    /**
     * Set by onStop and cleared by playonResume; while it is set, onPrepared prepares but does not
     * start playback.
     */
    private boolean isonStop = false;

    /**
     * Every constructor ends in initView, so the context must be an AppCompatActivity or
     * construction throws.
     */
    public FullAliyunVodPlayView(Context context) {
        super(context);
        initView(context);

    }

    public FullAliyunVodPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FullAliyunVodPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FullAliyunVodPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Success path of the URL fetch: builds a local source from the returned URL and prepares it.
     * starVideoForPrepareUnSussic already set isCompletePlay, so onPrepared starts playback; the
     * bar is shown and given its five-second hide.
     */
    @Override
    public void onPlayVideoUrlCallBack(String uurl) {

        Logger.d("播放地址获取成功-->" + uurl);
        if (aliyunVodPlayer != null) {
            setAliyunLocalSource(uurl);
            aliyunVodPlayer.prepareAsync(aliyunLocalSource);
            showBarView();
            playButOnSelectCheage(true);
            gonVideoPhotoView();
            gonPlayBut();
            gonBarView();
        }
    }

    /**
     * Failure path of the URL fetch: swaps the loading overlay for the completion overlay with the
     * error code and a retry button. onReplay handles the retry by fetching again when no source
     * exists.
     */
    @Override
    public void onPlayVideoError(int code) {
        gonLoadingView();
        showComletionView();
        setPlayError("获取播放地址出错--"+code);
        setOnComletionButText("重试");

    }

    /**
     * Keeps the activity for orientation changes, window brightness and toasts, while the layout
     * is inflated with the application context. Views must be found before initVodPlay, which
     * binds the player to the surface view's holder. netWatchdog needs getContext to be an
     * Activity.
     */
    protected void initView(Context context) {
        Logger.d("initView");
        if (!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("Context must be AppCompatActivity");
        }
        this.mAttachActivityWeakReference = new WeakReference<>((AppCompatActivity) context);
        this.mAttachActivity = this.mAttachActivityWeakReference.get();
        this.context = mAttachActivity;

        inflate(context.getApplicationContext(), R.layout.full_aliyunvodplayview_layout, this);

        // Set right after inflation so onResume can tell the view is usable.
        isViewSussic = true;
        getView();
        initVodPlay();
        netWatchdog();
    }
    //在Activity中使用,把播放器状态封装好
    public void autPlay() {
        // Runs the not-yet-prepared start path directly, without the WIFI check that the play
        // button applies.
        starVideoForPrepareUnSussic();
    }
    /**
     * Looks up every overlay and control, routes their clicks and seek bar changes back to this
     * view, and installs the touch listener that feeds the gesture detector.
     */
    private void getView() {

        item_play_network_root_view = findview(R.id.item_play_network_root_view);
        item_play_title_root_view = findview(R.id.item_play_title_root_view);
        item_play_replay_root_view = findview(R.id.item_play_replay_root_view);
        item_play_item_loading_rootview = findview(R.id.item_play_item_loading_rootview);
        alivc_info_small_bar = findview(R.id.alivc_info_small_bar);

        play_but = (ImageButton) findview(R.id.play_but);
        item_playvideo_imgview = (SimpleDraweeView) findview(R.id.item_playvideo_imgview);
        surfaceView = (SurfaceView) findview(R.id.surfaceView);
        alivc_info_small_seekbar = (SeekBar) findview(R.id.alivc_info_small_seekbar);
        alivc_info_small_position = (TextView) findview(R.id.alivc_info_small_position);
        alivc_info_small_duration = (TextView) findview(R.id.alivc_info_small_duration);
        full_small_palybut_view = findview(R.id.full_small_palybut_view);
        full_small_palybut_imgview = (ImageView) findview(R.id.full_small_palybut_imgview);
        full_small_voide_hd_view = findview(R.id.full_small_voide_hd_view);
        full_small_voide_hd_textview = (TextView) findview(R.id.full_small_voide_hd_textview);
        full_small_full_but_view = findview(R.id.full_small_full_but_view);
        full_small_full_but_imgview = (ImageView) findview(R.id.full_small_full_but_imgview);
        item_play_item_loading_text_view = (TextView) findview(R.id.item_play_item_loading_text_view);
        complete_text_view = (TextView) findview(R.id.complete_text_view);
        item_play_complete_view_replay = (TextView) findview(R.id.item_play_complete_view_replay);
        item_play_network_text_but = (TextView) findview(R.id.item_play_network_text_but);
        item_play_netwrok_ok_but = (TextView) findview(R.id.item_play_netwrok_ok_but);
        item_play_title_backview = findview(R.id.item_play_title_backview);
        full_lock_but_view = findview(R.id.full_lock_but_view);
        full_lock_but_imgview = (ImageView) findview(R.id.full_lock_but_imgview);

        full_dialog_view = findview(R.id.full_dialog_view);
        full_dialog_imgview = (ImageView) findview(R.id.full_dialog_imgview);
        full_dialog_textview = (TextView) findview(R.id.full_dialog_textview);


        surfaceView.setFocusable(false);
        play_but.setOnClickListener(this);
        item_play_title_backview.setOnClickListener(this);
        item_play_complete_view_replay.setOnClickListener(this);
        alivc_info_small_seekbar.setOnSeekBarChangeListener(this);
        item_play_netwrok_ok_but.setOnClickListener(this);
        full_small_full_but_view.setOnClickListener(this);
        full_small_voide_hd_view.setOnClickListener(this);
        full_small_palybut_view.setOnClickListener(this);
        full_lock_but_view.setOnClickListener(this);
        playerGestureListener = new PlayerGestureListener(this);
        mGestureDetector = new GestureDetector(mAttachActivity.getApplicationContext(), playerGestureListener);


        // Touches on this layout reach mPlayerTouchListener first; being clickable keeps the view
        // receiving the rest of each gesture after ACTION_DOWN, since the listener mostly returns
        // false.
        setOnTouchListener(mPlayerTouchListener);

        setClickable(true);
    }

    /**
     * Builds a fresh player bound to the surface holder and registers this view for every player
     * callback. onReplay calls it again after releasing the old player, and the cover image, if
     * one was set, is reloaded then.
     */
    private void initVodPlay() {
        //占位图
        if (videophoto != null) {
            ImagePipelineConfigUtils.setImgForAut(item_playvideo_imgview, videophoto, 512, 512);
        }
        aliyunVodPlayer = new AliyunVodPlayer(context.getApplicationContext());
        Logger.d(AliyunVodPlayer.getSDKVersion());

        aliyunVodPlayer.setDisplay(surfaceView.getHolder());

        aliyunVodPlayer.setNetworkTimeout(60000);
        aliyunVodPlayer.disableNativeLog();

        // Lets surfaceCreated rebind a recreated surface to the player.
        surfaceView.getHolder().addCallback(this);

        aliyunVodPlayer.setOnBufferingUpdateListener(this);
        aliyunVodPlayer.setOnLoadingListener(this);
        aliyunVodPlayer.setOnCompletionListener(this);
        aliyunVodPlayer.setOnChangeQualityListener(this);
        aliyunVodPlayer.setOnErrorListener(this);
        aliyunVodPlayer.setOnPreparedListener(this);
        aliyunVodPlayer.setOnSeekCompleteListener(this);

    }

    /**
     * Only single-finger sequences reach the gesture detector: a second pointer going down or up
     * sets mode to INVALID_POINTER until the next ACTION_DOWN. When the detector does not consume
     * an UP or CANCEL, _endGesture applies any pending slide seek and hides the dialog. Returning
     * false lets the view's own click handling see every event.
     */
    private OnTouchListener mPlayerTouchListener = new OnTouchListener() {

        private static final int NORMAL = 1;
        private static final int INVALID_POINTER = 2;
        private static final int ZOOM_AND_ROTATE = 3;
        private int mode = NORMAL;
        private float oldDist;
        private PointF midPoint = new PointF(0, 0);
        private float degree = 0;
        private float scale;
        private int fingerFlag = INVALID_VALUE;


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Logger.d("onTouch-->" + event.getAction());

            final int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mode = NORMAL;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = INVALID_POINTER;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = INVALID_POINTER;
                    break;

                default:
                    break;
                }


            if (mode == NORMAL){
                if (mGestureDetector != null  && mGestureDetector.onTouchEvent(event)){
                    return true;
                }

                // Slides end here rather than in the detector, because SimpleOnGestureListener has
                // no callback for the finger lifting after a scroll.
                if ((MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) || (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_CANCEL)){
                    Logger.d("当前view的弹起操作被捕获");
                    playerGestureListener._endGesture();
                }
            }

            return false;
        }
    };

    /**
     * The seek bar max is the duration in milliseconds (set in setViewData), so the buffered
     * percent becomes a millisecond position: a 200000 ms video buffered to 30 percent gives a
     * secondary progress of 60000.
     */
    private void updateBufferingProgress(int percent) {
        int duration = (int) aliyunVodPlayer.getDuration();
        alivc_info_small_seekbar.setSecondaryProgress((int) (duration * percent * 1.0f / 100));
    }




    /**
     * Unchecked cast to whatever view type the caller assigns the result to; a wrong type fails
     * only at that assignment.
     */
    private <T extends View> T findview(int id) {
        return (T) findViewById(id);
    }

    /**
     * Rebinds the player each time the surface is created again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (aliyunVodPlayer != null)
            aliyunVodPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (aliyunVodPlayer != null)
            aliyunVodPlayer.surfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Shows the loading overlay with the preparing text; any buffering percent left by
     * showLoadingView is replaced either way.
     */
    private void showVideoPrepare() {
        if (item_play_item_loading_rootview.getVisibility() == GONE) {
            item_play_item_loading_rootview.setVisibility(VISIBLE);
            item_play_item_loading_text_view.setText("准备中");
        } else {
            item_play_item_loading_text_view.setText("准备中");
        }


    }

    /**
     * Only builds and stores the source; callers call prepareAsync themselves.
     */
    public void setAliyunLocalSource(String url) {
        AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        aliyunLocalSourceBuilder.setSource(url);
        aliyunLocalSource = aliyunLocalSourceBuilder.build();

    }

    /**
     * Start path for a player not yet prepared. With videoTypeTwoID set, a URL is fetched first
     * and prepared in onPlayVideoUrlCallBack. Otherwise aliyunLocalSource is prepared directly,
     * but only from the Idle state. In both cases isCompletePlay is set so onPrepared begins
     * playback.
     */
    private void starVideoForPrepareUnSussic() {

        if (!StringUtils.isEmpty(videoTypeTwoID)) {
            Logger.d("中蓝服务器点播封装");
            isCompletePlay = true;
            playButOnSelectCheage(true);
            gonPlayBut();
            showVideoPrepare();
            //获取播放连接
            mPlayVidoThread = new PlayVidoThread(videoTypeTwoID, mAttachActivity, this);
            mPlayVidoThread.start();
        } else {
            Logger.d("aliyunLocalSource");
            // Without a source, nothing happens beyond a log line.
            if (aliyunLocalSource == null) {
                Logger.d("请设置---aliyunLocalSource");
            } else {
                if (aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Idle) {

                    isCompletePlay = true;
                    showVideoPrepare();
                    aliyunVodPlayer.prepareAsync(aliyunLocalSource);
                    showBarView();
                    playButOnSelectCheage(true);
                    gonVideoPhotoView();
                    gonPlayBut();
                    gonBarView();

                } else {
                    // Any non-Idle state is only logged, so a second call while preparing does not
                    // prepare twice.
                    Logger.d("播放器状态" + aliyunVodPlayer.getPlayerState().name());
                }

            }
        }


    }

    /**
     * Start path for a prepared or paused player. On WIFI it starts the network watcher and plays.
     * On another network it shows the prompt with type 1 so the confirm button plays later. With
     * no network only a toast appears.
     */
    private void starVideoPreparedSussic() {
        if (AppUtil.NetworkAvailable(context)) {
            //是否为wifi情况
            if (AppUtil.GetNetworkType(context).equals("WIFI")) {
                startWatch();
                starVideo();
            } else {
                network_ok_but_type = 1;
                item_play_network_root_view.setVisibility(VISIBLE);

            }
        } else {
            showToast("无网络连接，请检查设置");
        }
    }

    private void showTitleView() {
        item_play_title_root_view.setVisibility(VISIBLE);
    }

    private void gonTitleView() {
        item_play_title_root_view.setVisibility(GONE);
    }


    /**
     * The URI is also kept so initVodPlay reloads it when onReplay rebuilds the player.
     */
    public void setVideoPhoto(Uri uri) {
        videophoto = uri;
        if (item_playvideo_imgview != null) {
            ImagePipelineConfigUtils.setImgForAut(item_playvideo_imgview, videophoto, 512, 512);

        }
    }

    /**
     * No-op unless in full mode; requests portrait, swaps the button icon back to the enlarge
     * image and hides the title bar.
     */
    public void setVideoTypeSmall() {
        if (video_type == VIDEO_TYPE_FILE) {
            mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            video_type = VIDEO_TYPE_SMALL;
            full_small_full_but_imgview.setImageResource(R.drawable.alivc_screen_mode_large);

            gonTitleView();
        }

    }

    /**
     * No-op unless in small mode; requests landscape and shows the title bar, whose back button
     * returns to portrait.
     */
    public void setVideoFull() {

        if (video_type == VIDEO_TYPE_SMALL) {
            mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            video_type = VIDEO_TYPE_FILE;
            full_small_full_but_imgview.setImageResource(R.drawable.alivc_screen_mode_small);

            showTitleView();
        }

    }

    /**
     * 隐藏全屏按钮
     */
    public void gonFullButton() {
        full_small_full_but_view.setVisibility(GONE);
    }

    /**
     * When set, the title bar's back button calls this listener instead of returning to portrait
     * mode.
     */
    public void setBackOnClick(OnClickListener onClick) {
        this.onClick = onClick;
    }

    /**
     * Enters lock mode; onClick and onScroll check mIsForbidTouch.
     */
    private void onLockForLock() {
        mIsForbidTouch = true;
        full_lock_but_imgview.setImageResource(R.drawable.alivc_screen_lock);
        alivc_info_small_seekbar.setEnabled(false);
    }

    private void onLockForUnLock() {
        mIsForbidTouch = false;
        full_lock_but_imgview.setImageResource(R.drawable.alivc_screen_unlock);
        alivc_info_small_seekbar.setEnabled(true);
    }

    private void stopWatch() {
        if (netWatchdog != null) {
            isregisterReceiver = false;
            netWatchdog.stopWatch();
        }
    }

    /**
     * Guarded by isregisterReceiver, so repeated calls from onResume, onPrepared and the WIFI
     * start path start the watcher only once.
     */
    private void startWatch() {
        if (netWatchdog != null && !isregisterReceiver) {
            isregisterReceiver = true;
            netWatchdog.startWatch();
        }
    }

    /**
     * Single dispatcher for every control: the play, full-screen and back branches honor the lock,
     * while the lock, replay and network-confirm branches do not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_but:
            case R.id.full_small_palybut_view:
                if (!mIsForbidTouch) {

                    if (aliyunVodPlayer != null) {
                        // Started pauses; Paused or Prepared resumes through the WIFI check; any
                        // other state runs the not-yet-prepared path.
                        if (aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                            Logger.d("pause");
                            aliyunVodPlayer.pause();
                            isPause = true;
                            playButOnSelectCheage(false);
                        }
                        else if (aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused || aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                            Logger.d("start");
                            isPause = false;
                            starVideoPreparedSussic();
                            inSeek = false;

                        } else {
                            inSeek = false;
                            // With no local source the URL must be fetched from the server, so the
                            // network is checked first. A non-WIFI network shows the prompt with
                            // type 4, and its confirm button then runs this start path.
                            if (aliyunLocalSource == null) {
                                //开始播放视频
                                if (AppUtil.NetworkAvailable(context)) {
                                    //是否为wifi情况
                                    if (AppUtil.GetNetworkType(context).equals("WIFI")) {
                                        starVideoForPrepareUnSussic();
                                    } else {
                                        network_ok_but_type = 4;
                                        item_play_network_root_view.setVisibility(VISIBLE);
                                    }
                                } else {
                                    showToast("无网络连接，请检查设置");
                                }

                            } else {
                                starVideoForPrepareUnSussic();
                            }
                        }
                    } else {
                        Logger.e("播放器aliyunVodPlayer=null");
                    }
                }

                break;

            case R.id.full_small_full_but_view:
                if (!mIsForbidTouch) {
                    // With isToNewFullSccreen the host handles full screen itself, receiving
                    // onItemClick with the fixed arguments 100, 100, 100.
                    if(isToNewFullSccreen){
                        if(mIOnItemClick!=null){
                            mIOnItemClick.onItemClick(100,100,100);
                        }

                    }else {
                        if (video_type == VIDEO_TYPE_SMALL) {
                            setVideoFull();
                        } else {
                            setVideoTypeSmall();
                        }
                    }


                }
                break;

            case R.id.full_lock_but_view:
                if (!mIsForbidTouch) {

                    onLockForLock();
                } else {
                    onLockForUnLock();
                }
                break;

            case R.id.item_play_title_backview:
                if (!mIsForbidTouch) {
                    if (onClick != null) {
                        onClick.onClick(v);
                    } else {
                        //没有设置onclick  即使用内部封装的竖屏功能
                        if (video_type == VIDEO_TYPE_FILE) {
                            setVideoTypeSmall();
                        }
                    }
                }
                break;
            case R.id.item_play_complete_view_replay:

                //处理重播方法
                if (aliyunVodPlayer != null) {
                    onReplay();

                }
                inSeek = false;

                break;

            case R.id.item_play_netwrok_ok_but:
                // Resumes whatever the prompt interrupted, as recorded in network_ok_but_type;
                // type 1 also starts the watcher, because starVideoPreparedSussic skipped it on
                // non-WIFI.
                if (network_ok_but_type == 1) {
                    item_play_network_root_view.setVisibility(GONE);
                    startWatch();
                    starVideo();
                } else if (network_ok_but_type == 2 || network_ok_but_type == 3) {
                    item_play_network_root_view.setVisibility(GONE);
                    aliyunVodPlayer.start();
                } else if (network_ok_but_type == 4) {
                    item_play_network_root_view.setVisibility(GONE);
                    starVideoForPrepareUnSussic();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The old player is released and replaced by a new one from initVodPlay, and isOnReplay makes
     * onPrepared start it. When only videoTypeTwoID is known, the URL is fetched again, and
     * isOnReplay is cleared because that path sets isCompletePlay instead.
     */
    public void onReplay() {
        gonComletionView();
        showVideoPrepare();
        isOnReplay = true;

        onRelesase();

        aliyunVodPlayer = null;
        initVodPlay();
        if (aliyunLocalSource == null && !StringUtils.isEmpty(videoTypeTwoID)) {
            isOnReplay = false;
            starVideoForPrepareUnSussic();
            return;
        }
        setLocalSource(aliyunLocalSource);
    }

    /**
     * Stores the source and prepares it at once, so the player must already exist; onPrepared
     * starts playback only if isCompletePlay or isOnReplay is set.
     */
    public void setLocalSource(AliyunLocalSource aliyunLocalSource){
        this.aliyunLocalSource = aliyunLocalSource;
        aliyunVodPlayer.prepareAsync(this.aliyunLocalSource);
    }
    private void gonComletionView() {
        item_play_replay_root_view.setVisibility(GONE);

        // Clearing isOver lets the delayed bar hide remove the title again.
        isOver = false;
    }

    private void showToast(String sb) {
        Toast.makeText(context, sb, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser) {
            if (aliyunVodPlayer != null) {

                alivc_info_small_position.setText(StringUtils.timeFormat(progress));
                try {


                    int p = seekBar.getProgress();
                    // Progress is in milliseconds because setViewData sets max to the duration;
                    // dragging to 90000 on a 90000 ms video counts as the end.
                    if (p >= aliyunVodPlayer.getDuration()) {
                        aliyunVodPlayer.stop();
                        onVideoCompletion();
                    } else {
                        Logger.d("拖动时间点为:p=" + p);
                        aliyunVodPlayer.seekTo(p);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                inSeek = true;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The player's buffering percent is drawn as the seek bar's secondary progress.
        updateBufferingProgress(percent);
    }

    @Override
    public void onChangeQualitySuccess(String finalQuality) {
        Logger.d("切换清晰度成功+finalQuality=" + finalQuality);
    }

    @Override
    public void onChangeQualityFail(int code, String msg) {
        Logger.d("切换清晰度失败。。。" + code + " ,  " + msg);
    }

    @Override
    public void onCompletion() {

        Logger.d("播放结束--- ");

        onVideoCompletion();
    }

    /**
     * Skipped while the loading overlay is visible. Otherwise the tick stops, the player is
     * released (a replay builds a new one) and the completion overlay offers replay. Unless
     * isToNewFullSccreen is set, mIOnItemClick receives onItemClick(0, 1000, 0), posted 500 ms
     * later on full_dialog_view.
     */
    private void onVideoCompletion() {

        if (item_play_item_loading_rootview.getVisibility() != VISIBLE) {
            //关闭定时器

            removeHandler();
            onRelesase();
            //加入回调处理后续
            showComletionView();
            setPlayError("精彩运动视频，尽在示例体育~");
            setOnComletionButText("重播");
            //500ms后回调mIOnItemClick
            int time=1000;
            if(mIOnItemClick!=null&&!isToNewFullSccreen){
                full_dialog_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIOnItemClick.onItemClick(0,time,0);
                    }
                },500);

            }
        }
    }

    public View getItem_play_item_loading_rootview() {
        return item_play_item_loading_rootview;
    }

    public void setItem_play_item_loading_rootview(View item_play_item_loading_rootview) {
        this.item_play_item_loading_rootview = item_play_item_loading_rootview;
    }


    /**
     * Releases the player but leaves the field pointing at it; onReplay replaces it and onDestroy
     * clears it.
     */
    private void onRelesase() {
        onRelesaseAliyunVodPlayer();
        onRelesaseSurface();
    }

    private void onRelesaseAliyunVodPlayer() {
        aliyunVodPlayer.release();
    }

    /**
     * Hides the control bar and center play button if the bar is up. In full mode it keeps the
     * title bar so the back button stays reachable, and isOver stops a pending bar hide from
     * removing that title. A gesture dialog left from a slide is hidden too.
     */
    private void showComletionView() {
        if(alivc_info_small_bar.getVisibility()==VISIBLE){
            gonView();
            gonPlayBut();
        }

        item_play_replay_root_view.setVisibility(VISIBLE);
        if (video_type == VIDEO_TYPE_FILE) {
            showTitleView();
        }
        isOver = true;

        if (playerGestureListener != null) {
            playerGestureListener.gonFullDialogView();
        }
    }

    private void gonPlayBut() {
        play_but.setVisibility(GONE);
    }

    private void gonView() {
        alivc_info_small_bar.setVisibility(GONE);
    }

    private void onRelesaseSurface() {
        if (surfaceView != null) {
            surfaceView.setVisibility(GONE);
            surfaceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Cancels the queued progress tick, which ends the loop that senMessage and MyHander keep
     * alive.
     */
    private void removeHandler() {
        if(myHandler!=null){
            myHandler.removeMessages(UP_PLAY_TIME);
        }


    }


    /**
     * Runs on each tick: copies the current position in milliseconds to the position text and the
     * seek bar.
     */
    private void upViewData() {
        long new_time = aliyunVodPlayer.getCurrentPosition();
        alivc_info_small_position.setText(StringUtils.timeFormat((int) new_time));
        alivc_info_small_seekbar.setProgress((int) new_time);
    }

    /**
     * Removing first keeps at most one tick queued, so calls from setViewData and from each tick
     * never multiply the loop; the next tick comes 1000 ms later.
     */
    private void senMessage() {
        if (myHandler != null) {
            myHandler.removeMessages(UP_PLAY_TIME);
            myHandler.sendEmptyMessageDelayed(UP_PLAY_TIME, 1000);
        }
    }

    @Override
    public void onError(int i, int i1, String s) {

        Logger.d("播放器错误 i=" + i + " i1=" + i1 + " s=" + s);
        removeHandler();


        String error = s;
        if(i==401){
            error = "网络连接异常";
        }

        //加入回调处理后续
        gonLoadingView();
        showComletionView();
        setPlayError(error);
        setOnComletionButText("重试");

        //500ms后回调mIOnItemClick
        int time=1000;
        if(mIOnItemClick!=null&&!isToNewFullSccreen){
            full_dialog_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIOnItemClick.onItemClick(0,time,0);
                }
            },500);

        }
    }

    private void gonLoadingView() {
        item_play_item_loading_rootview.setVisibility(GONE);
    }

    private void setPlayError(String msg) {
        complete_text_view.setText(msg);
    }

    private void setOnComletionButText(String msg) {
        item_play_complete_view_replay.setText(msg);
    }

    /**
     * Resets the buffering text to 0 percent; onLoadProgress then updates it.
     */
    private void showLoadingView() {
        if (item_play_item_loading_rootview.getVisibility() == GONE) {
            item_play_item_loading_rootview.setVisibility(VISIBLE);
        }
        item_play_item_loading_text_view.setText("缓冲" + 0 + "%");
    }

    @Override
    public void onLoadStart() {
        Logger.d("视频开始缓冲---onLoadStart");

        showLoadingView();
    }

    @Override
    public void onLoadEnd() {
        Logger.d("视频缓冲结束---onLoadEnd");

        gonLoadingView();
    }

    private void upLoadingProgress(int percent) {
        item_play_item_loading_text_view.setText("缓冲" + percent + "%");
    }

    @Override
    public void onLoadProgress(int percent) {
        Logger.d("视频缓冲进度百分比 i=" + percent);
        upLoadingProgress(percent);
        if (!AppUtil.NetworkAvailable(context)) {
            gonLoadingView();
            onRelesase();
            showComletionView();
            setOnComletionButText("重试");
            setPlayError("网络好像断开了");
        }
    }

    /**
     * Runs on every prepare. The seek bar max becomes the duration, so seek bar, buffering and
     * slide values all share milliseconds; then the first tick is queued.
     */
    private void setViewData() {

        int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
        alivc_info_small_position.setText(StringUtils.formatTime(curPosition));

        int duration = (int) aliyunVodPlayer.getDuration();
        alivc_info_small_duration.setText(StringUtils.formatTime(duration));
        alivc_info_small_seekbar.setMax(duration);
        alivc_info_small_seekbar.setProgress(curPosition);

        senMessage();
    }

    /**
     * Acts only if the bar is hidden: shows it (and the title in full mode) and schedules the hide
     * five seconds later.
     */
    private void showBarView() {
        if(alivc_info_small_bar.getVisibility()==GONE){
            alivc_info_small_bar.setVisibility(VISIBLE);
            if (video_type == VIDEO_TYPE_FILE) {
                showTitleView();
            }
            gonBarView();
        }


    }

    private void gonVideoPhotoView() {
        item_playvideo_imgview.setVisibility(GONE);
    }

    /**
     * Each call while the bar is visible posts its own 5000 ms hide. In full mode the title is
     * hidden too, unless the completion overlay is showing.
     */
    private void gonBarView() {

        if(alivc_info_small_bar.getVisibility()==VISIBLE){
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    gonView();

                    if (video_type == VIDEO_TYPE_FILE) {
                        if(!isOver){
                            gonTitleView();
                        }

                    }

                }
            }, 5 * 1000);
        }



    }

    /**
     * Starts a prepared or paused player after swapping the cover image and center button for the
     * video and showing the bar briefly.
     */
    public void starVideo() {

        showBarView();
        playButOnSelectCheage(true);

        gonVideoPhotoView();
        gonPlayBut();
        //显示几秒后自动消失
        gonBarView();
        aliyunVodPlayer.start();

    }

    /**
     * Selected marks the playing state of both play buttons: true when starting, false on pause.
     */
    private void playButOnSelectCheage(boolean is) {
        play_but.setSelected(is);
        full_small_palybut_imgview.setSelected(is);
    }

    @Override
    public void onPrepared() {

        Logger.d("准备完成");
        if (aliyunVodPlayer != null) {
            setViewData();
        }
        if (isCompletePlay) {
            isCompletePlay = false;
            //显示
            showBarView();
            gonLoadingView();
            gonVideoPhotoView();
            //显示几秒后自动消失
            gonBarView();

            if(!isonStop){
                startWatch();
                starVideo();
            }


        } else if (isOnReplay) {
            isOnReplay = false;
            gonLoadingView();
            if(!isonStop){
                starVideo();
            }

        }

    }

    @Override
    public void onSeekComplete() {
        Logger.d("onSeekComplete");
        inSeek = false;
    }

    /**
     * 网络监听
     */
    private void netWatchdog() {
        // Built only when this view's context is an Activity; otherwise netWatchdog stays null and
        // startWatch and stopWatch do nothing.
        Context c = getContext();
        if (c instanceof Activity) {

            netWatchdog = new NetWatchdog((Activity) c);
            netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {

                @Override
                public void onWifiTo4G() {
                    if (aliyunVodPlayer != null && aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                        aliyunVodPlayer.pause();
                        item_play_network_root_view.setVisibility(VISIBLE);
                        item_play_network_text_but.setText("当前为非WIFI环境，是否继续");
                        network_ok_but_type = 3;
                    }
                }

                @Override
                public void on4GToWifi() {
                    if (aliyunVodPlayer != null && aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
                        if ((network_ok_but_type == 2 || network_ok_but_type == 3) && item_play_network_root_view.getVisibility() == VISIBLE) {
                            item_play_network_root_view.setVisibility(GONE);
                            aliyunVodPlayer.start();

                        }
                    }
                }

                @Override
                public void onNetDisconnected() {
                    Logger.d("网络断开");

                    if (aliyunVodPlayer != null && aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                        aliyunVodPlayer.pause();
                        item_play_network_root_view.setVisibility(VISIBLE);
                        item_play_network_text_but.setText("网络已断开，请连接网络后重试");
                        network_ok_but_type = 2;

                    }

                }
            });
        }
    }

    /**
     * Counts as a user pause: isPause stays set, so playonResume will not restart playback. The
     * player must exist.
     */
    public void onPause() {
        aliyunVodPlayer.pause();
        isPause =true;
        playButOnSelectCheage(false);
    }

    /**
     * Tears down activity references, views, surface, player (stop then release), network watcher,
     * ticks and the gesture listener's back reference. The handler is nulled last, after all its
     * messages and callbacks are removed.
     */
    public void onDestroy() {
        Logger.d("播放器销毁");
        mAttachActivityWeakReference.clear();

        //线程 在子线程里提供Callback
        mPlayVidoThread = null;

        context = null;
        mAttachActivity = null;
        //view
        removeAllViews();

        //surfaceview
        onRelesaseSurface();
        surfaceView = null;

        //播放器
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
        //网络监听广播
        stopWatch();
        removeHandler();

        //手势内部类
        if (playerGestureListener != null && playerGestureListener.fullAliyunVodPlayViewWeakReference != null) {
            playerGestureListener.fullAliyunVodPlayViewWeakReference.clear();
            playerGestureListener.fullAliyunVodPlayViewWeakReference = null;
        }


        if (mGestureDetector != null) {
            mGestureDetector = null;
        }

        //避免内存泄漏
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    /**
     * 隐藏全屏按钮
     */
    public void gonFullView() {
        full_small_full_but_view.setVisibility(GONE);
    }

    public void onResume() {
        // Does nothing before inflation; otherwise it restarts the network watcher and then
        // playonResume. The orientation branch only logs.
        if (isViewSussic) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Logger.d("竖屏");

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Logger.d("横屏");

            }
            startWatch();
            playonResume();
        }

    }

    /**
     * Resumes only after onStop, and only if the user had not paused, since isPause is set by the
     * play button and by onPause, and no network prompt waits. A player prepared while stopped
     * starts as a first start does: on WIFI, else through the prompt.
     */
    private void playonResume() {
        if(aliyunVodPlayer!=null&&isonStop){
            isonStop = false;
            if(!isPause&&aliyunVodPlayer.getPlayerState()== IAliyunVodPlayer.PlayerState.Paused&&item_play_network_root_view.getVisibility()!=VISIBLE){
                aliyunVodPlayer.start();
            }else if(!isPause&&aliyunVodPlayer.getPlayerState()== IAliyunVodPlayer.PlayerState.Prepared&&item_play_network_root_view.getVisibility()!=VISIBLE){
                starVideoPreparedSussic();
            }

        }
    }

    /**
     * Stops the watcher and pauses a playing video without touching isPause, then sets isonStop.
     * onResume can then tell this pause from a user pause, and onPrepared will not start playback
     * meanwhile.
     */
    public void onStop() {
        stopWatch();
        playonStop();
        isonStop = true;


    }

    private void playonStop() {
        if(aliyunVodPlayer!=null&&aliyunVodPlayer.getPlayerState()== IAliyunVodPlayer.PlayerState.Started){
            aliyunVodPlayer.pause();
        }
    }

    /**
     * Formats milliseconds as minutes and seconds: 125000 gives 125 s, so "02:05"; at 100 minutes
     * or more the minutes are not padded, so 6000000 gives "100:00".
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        return minutes > 99 ? String.format("%d:%02d", minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //脱离窗口时清除handler消息，避免内存泄漏
        if (myHandler != null) {
            // Unlike onDestroy, keeps the handler itself, so a later setViewData can restart the
            // tick.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A non-empty ID makes every start path fetch a URL instead of using aliyunLocalSource
     * directly.
     */
    public void setVideoTypeTwoID(String stringExtra) {
        this.videoTypeTwoID = stringExtra;
    }


    /**
     * 获取播放地址
     */
    public String getVideoUrl() {
        // Returns the URL only when it came from a fetch by videoTypeTwoID, that is when both the
        // ID and a source exist; otherwise null.
        if(aliyunLocalSource!=null&&!StringUtils.isEmpty(videoTypeTwoID)){
            return aliyunLocalSource.getSource();
        }
        return null;
    }

    public boolean ismIsForbidTouch() {
        return mIsForbidTouch;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }


    public boolean isToNewFullSccreen() {
        return isToNewFullSccreen;
    }

    public void setToNewFullSccreen(boolean toNewFullSccreen) {
        isToNewFullSccreen = toNewFullSccreen;
    }

    /**
     * Turns single-finger drags into seek, volume or brightness changes, and taps into showing the
     * control bar. The direction and side of a drag are fixed on its first scroll, and a seek
     * target is applied only when the finger lifts, through _endGesture. It holds the view through
     * a weak reference that onDestroy clears.
     */
    private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean isDownTouch;
        private boolean isVolume;
        private boolean isLandscape;

        /**
         * Stays at -1 until a horizontal slide records a target; reset after the seek in
         * _endGesture.
         */
        private long mTargetPosition = INVALID_VALUE;
        /**
         * Volume when the current slide began, -1 until read; slides add to this baseline because
         * offsets are measured from the touch-down point.
         */
        private int mCurVolume = INVALID_VALUE;
        /**
         * Window brightness when the current slide began, negative until read; reset by
         * _endGesture.
         */
        private float mCurBrightness = -1f;
        /**
         * A slide over the full view height changes the volume by this amount, and it is also the
         * upper clamp.
         */
        private int mMaxVolume = 100;
        WeakReference<FullAliyunVodPlayView> fullAliyunVodPlayViewWeakReference;

        PlayerGestureListener(FullAliyunVodPlayView fullAliyunVodPlayView) {
            this.fullAliyunVodPlayViewWeakReference = new WeakReference<>(fullAliyunVodPlayView);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Marks the next onScroll as the first of this gesture, where the direction is chosen.
            isDownTouch = true;

            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ignored while locked or with an Idle player. Offsets are from the touch-down point,
            // not per step: mOldXOffset holds the upward vertical distance and mOldYOffset the
            // leftward horizontal distance, so the helpers receive a fraction of the view's height
            // or width.
            if (!fullAliyunVodPlayViewWeakReference.get().mIsForbidTouch && fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer != null && fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
                float mOldX = e1.getX(), mOldY = e1.getY();
                float mOldXOffset = mOldY - e2.getY();
                float mOldYOffset = mOldX - e2.getX();
                if (isDownTouch) {
                    // Horizontal if the first step moves at least as far sideways as vertically; a
                    // vertical drag starting in the right half of the screen changes volume, one
                    // in the left half brightness.
                    isLandscape = Math.abs(distanceX) >= Math.abs(distanceY);
                    isVolume = mOldX > getResources().getDisplayMetrics().widthPixels * 0.5f;
                    isDownTouch = false;
                }
                if (isLandscape) {
                    // Negating gives a rightward-positive fraction: a drag 270 px right on a 1080
                    // px wide view passes 0.25.
                    _onProgressSlide(-mOldYOffset / getWidth());
                } else {
                    float percent = mOldXOffset / getHeight();
                    if (isVolume) {
                        _onVolumeSlide(percent);
                    } else {
                        _onBrightnessSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (fullAliyunVodPlayViewWeakReference != null && fullAliyunVodPlayViewWeakReference.get() != null) {
                if (fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer != null && fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
                    fullAliyunVodPlayViewWeakReference.get().showBarView();
                }
            }


            Logger.d("onSingleTapConfirmed");
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        /**
         * A negative window brightness means no override, so the slide starts at 0.5. The result
         * is clamped to 0.01 through 1.0: from 0.5, sliding up by 0.3 of the height gives 0.8.
         */
        private void _onBrightnessSlide(float percent) {
            if (mCurBrightness < 0) {
                mCurBrightness = fullAliyunVodPlayViewWeakReference.get().mAttachActivity.getWindow().getAttributes().screenBrightness;
                if (mCurBrightness < 0) {
                    mCurBrightness = 0.5f;
                } else if (mCurBrightness < 0.01f) {
                    mCurBrightness = 0.01f;
                }
            }
            WindowManager.LayoutParams attributes = fullAliyunVodPlayViewWeakReference.get().mAttachActivity.getWindow().getAttributes();
            attributes.screenBrightness = mCurBrightness + percent;
            if (attributes.screenBrightness > 1.0f) {
                attributes.screenBrightness = 1.0f;
            } else if (attributes.screenBrightness < 0.01f) {
                attributes.screenBrightness = 0.01f;
            }
            _setBrightnessInfo(attributes.screenBrightness);
            fullAliyunVodPlayViewWeakReference.get().mAttachActivity.getWindow().setAttributes(attributes);
        }

        /**
         * A full-width drag moves at most 100 s or half the duration, whichever is less, and the
         * target is clamped to 0 through duration. For a 300000 ms video at 60000 ms, a half-width
         * right drag gives deltaMax 100000, delta 50000 and target 110000, shown as 01:50/05:00
         * with the forward icon.
         */
        private void _onProgressSlide(float percent) {
            long position = fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.getCurrentPosition();
            long duration = fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.getDuration();
            // 限定最大划动距离,不超过视频总时长的一半
            long deltaMax = Math.min(100 * 1000, duration / 2);// 默认最多能改变100s
            long delta = (long) (deltaMax * percent);
            //一开始mTargetPosition为-1 拖动时会记录目标位置
            mTargetPosition = delta + position;
            if (mTargetPosition > duration) {
                mTargetPosition = duration;
            } else if (mTargetPosition <= 0) {
                mTargetPosition = 0;
            }
            if (mTargetPosition > position) {
                String desc =  FullAliyunVodPlayView.generateTime(mTargetPosition) + "/" + FullAliyunVodPlayView.generateTime(duration);
                videoFastforward(desc);
            } else {
                String desc = FullAliyunVodPlayView.generateTime(mTargetPosition) + "/" + FullAliyunVodPlayView.generateTime(duration);
                videoRewind(desc);
            }
        }

        /**
         * Called for every lifted or cancelled single-finger touch the detector did not consume,
         * so it also ends taps and vertical slides, which only reset the baselines and hide the
         * dialog.
         */
        private void _endGesture() {
            // 松开手时跳转到滑动到的目标位置
            if (mTargetPosition >= 0 && mTargetPosition != fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.getCurrentPosition()) {

                int p = new Long(mTargetPosition).intValue();
                // Seeking to the very end is treated as finishing: the player stops and the
                // completion overlay appears.
                if (p >= fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.getDuration()) {
                    fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.stop();
                    fullAliyunVodPlayViewWeakReference.get().onVideoCompletion();
                } else {
                    //Seek to position
                    Logger.d("拖动时间点为:p=" + p);
                    fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.seekTo(p);

                }

                // Reset to INVALID_VALUE so the next tap or vertical drag does not repeat this seek.
                mTargetPosition = INVALID_VALUE;
            }
            _hideTouchView();
            mCurVolume = INVALID_VALUE;
            mCurBrightness = -1F;
        }

        private void _hideTouchView() {
            gonFullDialogView();
            gonBarView();
        }

        /**
         * Volume is the baseline plus the slide fraction times mMaxVolume, clamped to 0 through
         * 100: from 40, an upward slide of a quarter of the height gives 65.
         */
        private void _onVolumeSlide(float percent) {
            if (mCurVolume == INVALID_VALUE) {
                mCurVolume = fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.getVolume();
                if (mCurVolume < 0) {
                    mCurVolume = 0;
                }
            }
            int index = (int) (mMaxVolume * percent) + mCurVolume;
            if (index > mMaxVolume) {
                index = mMaxVolume;
            } else if (index < 0) {
                index = 0;
            }
            // 变更声音
            fullAliyunVodPlayViewWeakReference.get().aliyunVodPlayer.setVolume(index);
            _setVolumeInfo(index);
        }

        /**
         * Shows the mute icon only at 0, with the level followed by a percent sign.
         */
        private void _setVolumeInfo(int volume) {

            if (volume == 0) {
                // 变更音量图标
                setFullDialogImg(R.drawable.alivc_volume_mute);
            } else {
                setFullDialogImg(R.drawable.alivc_volume_unmute);
            }

            setFullTextView(volume + "%");
            showFullDialogView();
        }

        private void setFullDialogImg(int resImg) {
            fullAliyunVodPlayViewWeakReference.get().full_dialog_imgview.setImageResource(resImg);
        }

        private void videoFastforward(String target) {
            setFullDialogImg(R.drawable.alivc_seek_forward);
            setFullTextView(target);
            showFullDialogView();
        }

        private void videoRewind(String target) {
            setFullDialogImg(R.drawable.alivc_seek_rewind);
            setFullTextView(target);
            showFullDialogView();
        }

        /**
         * Math.ceil returns a double, so a brightness of 0.5 is shown as 50.0%.
         */
        private void _setBrightnessInfo(float percent) {
            setFullDialogImg(R.drawable.alivc_brightness);
            setFullTextView(Math.ceil(percent * 100) + "%");
            showFullDialogView();
        }

        private void showFullDialogView() {
            if (fullAliyunVodPlayViewWeakReference != null && fullAliyunVodPlayViewWeakReference.get().full_dialog_view.getVisibility() == GONE) {
                fullAliyunVodPlayViewWeakReference.get().full_dialog_view.setVisibility(VISIBLE);
            }

        }

        /**
         * Also called from showComletionView, so a dialog left from a slide does not stay over the
         * completion overlay.
         */
        private void gonFullDialogView() {
            if (fullAliyunVodPlayViewWeakReference != null && fullAliyunVodPlayViewWeakReference.get().full_dialog_view.getVisibility() == VISIBLE) {
                fullAliyunVodPlayViewWeakReference.get().full_dialog_view.setVisibility(GONE);
            }
        }

        private void setFullTextView(String text) {
            if (fullAliyunVodPlayViewWeakReference != null) {
                fullAliyunVodPlayViewWeakReference.get().full_dialog_textview.setText(text);
            }
        }
    }


    /**
     * Drives the progress tick. Each UP_PLAY_TIME refreshes the position, unless a drag seek is
     * pending, and queues the next tick. The loop runs once a second until removeHandler is called
     * or the player field is null. The view is held weakly.
     */
    public static class MyHander extends Handler {

        WeakReference<FullAliyunVodPlayView> mview;

        MyHander(FullAliyunVodPlayView view) {
            this.mview = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UP_PLAY_TIME:

                    if (mview.get().aliyunVodPlayer != null) {

                        if (!mview.get().inSeek) {
                            mview.get().upViewData();
                        }
                        mview.get().senMessage();
                    } else {
                        mview.get().removeHandler();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
