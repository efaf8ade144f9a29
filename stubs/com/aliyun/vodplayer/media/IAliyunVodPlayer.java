package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK (not served): the player's listeners and states, as
 * FullAliyunVodPlayView uses them. See {@link AliyunVodPlayer} for when each is called.
 */
public interface IAliyunVodPlayer {

    enum PlayerState {
        /** Nothing prepared: new, or after stop(), release() or an error; prepareAsync() is next. */
        Idle,
        /** prepareAsync() called, onPrepared not come yet. */
        Preparing,
        Prepared,
        Started,
        Paused,
        /** Played to the end; start() plays again from the beginning. */
        Completion
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        /** code 401: the network failed; otherwise the player's own error code. */
        void onError(int code, int extra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }
}
