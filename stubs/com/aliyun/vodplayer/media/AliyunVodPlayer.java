package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Aliyun VOD player SDK (not served), written from FullAliyunVodPlayView's calls:
 * a plain player over android.media.MediaPlayer.
 * <ul>
 * <li>prepareAsync(source): a new MediaPlayer on the source; Preparing, then Prepared and
 * onPrepared.</li>
 * <li>start() from Prepared, Paused or Completion: Started. pause() from Started: Paused.</li>
 * <li>seekTo(ms): onSeekComplete when the seek is done. End of the media: Completion and
 * onCompletion.</li>
 * <li>Buffering while playing: onLoadStart, onLoadProgress(percent), onLoadEnd;
 * onBufferingUpdate(percent) for the buffered part.</li>
 * <li>An error: Idle and onError(code, extra, message), code 401 for a network failure.</li>
 * <li>stop() and release(): Idle.</li>
 * </ul>
 * Listeners are called on the thread that called prepareAsync (its Looper).
 * Volume is on a 0..100 scale.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** onError code for a network failure (read as such by the player view). */
    public static final int ERROR_NETWORK = 401;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private PlayerState state = PlayerState.Idle;
    private SurfaceHolder holder;
    private int volume = 100;
    private int networkTimeout;
    private boolean loading;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnLoadingListener onLoadingListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnChangeQualityListener onChangeQualityListener;

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    /**
     * The real Aliyun SDK returns its version number here, while this stub always returns the same
     * fixed text, so nothing can be read from it about a version.
     */
    public static String getSDKVersion() {
        return "stand-in player over android.media.MediaPlayer";
    }

    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
        applyDisplay();
    }

    /** The surface changed: the display is set again on the current surface. */
    public void surfaceChanged() {
        applyDisplay();
    }

    /** Kept; MediaPlayer has no such setting. */
    public void setNetworkTimeout(int timeoutMs) {
        this.networkTimeout = timeoutMs;
    }

    /** There is no native log in this stand-in. */
    public void disableNativeLog() {
    }

    public void prepareAsync(AliyunLocalSource source) {
        releasePlayer();
        loading = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PlayerState.Prepared;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PlayerState.Completion;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(percent);
                }
                if (loading && onLoadingListener != null) {
                    onLoadingListener.onLoadProgress(percent);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loading = true;
                    if (onLoadingListener != null) {
                        onLoadingListener.onLoadStart();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loading = false;
                    if (onLoadingListener != null) {
                        onLoadingListener.onLoadEnd();
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean network = extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT;
                fail(network ? ERROR_NETWORK : what, extra, "播放出错(" + what + "," + extra + ")");
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(source.getSource());
            mediaPlayer.setVolume(volume / 100f, volume / 100f);
            applyDisplay();
            state = PlayerState.Preparing;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, "无法打开视频: " + e.getMessage());
        }
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused || state == PlayerState.Completion) {
            mediaPlayer.start();
            state = PlayerState.Started;
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            mediaPlayer.pause();
            state = PlayerState.Paused;
        }
    }

    public void stop() {
        if (hasMedia()) {
            mediaPlayer.stop();
        }
        state = PlayerState.Idle;
    }

    public void release() {
        releasePlayer();
        state = PlayerState.Idle;
    }

    public void seekTo(int ms) {
        if (hasMedia()) {
            mediaPlayer.seekTo(ms);
        }
    }

    public long getDuration() {
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        if (mediaPlayer != null && state != PlayerState.Idle) {
            mediaPlayer.setVolume(volume / 100f, volume / 100f);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.onLoadingListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    /** Kept; a single-quality source never changes quality. */
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        this.onChangeQualityListener = listener;
    }

    /** Prepared, playing, paused or at the end: the states where MediaPlayer has the media. */
    private boolean hasMedia() {
        return mediaPlayer != null && (state == PlayerState.Prepared || state == PlayerState.Started
                || state == PlayerState.Paused || state == PlayerState.Completion);
    }

    private void applyDisplay() {
        if (mediaPlayer != null && holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    private void fail(int code, int extra, String msg) {
        releasePlayer();
        state = PlayerState.Idle;
        if (onErrorListener != null) {
            onErrorListener.onError(code, extra, msg);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        loading = false;
    }
}
