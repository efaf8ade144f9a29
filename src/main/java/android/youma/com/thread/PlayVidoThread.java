/*
 * Fetches a playable URL for a video on a background thread and hands the result to a callback on
 * the UI thread. run first obtains an auth token from APIServiceImp.getauth("3"), then asks
 * playauth for the HD URL with that token. A non-empty URL goes to onPlayVideoUrlCallBack, and an
 * empty URL gives ERRORTYPE_FOR_PLAYURL_ERROR. An IOException gives ERRORTYPE_FOR_TOKEN_ERROR if
 * no token was obtained, and the play-URL error otherwise. If the Activity has already been
 * collected, no callback is made at all.
 */
package android.youma.com.thread;

import android.app.Activity;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.StringUtils;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class PlayVidoThread extends Thread {
    public static final int VIDEO_FOR_LOW = 1;
    public static final int VIDEO_FOR_HD = 2;
    public static final int ERRORTYPE_FOR_PLAYURL_ERROR = -200;
    public static final int ERRORTYPE_FOR_TOKEN_ERROR = -100;
    /**
     * A weak reference does not stop a closed Activity from being collected while the network
     * calls run.
     */
    private WeakReference<Activity> contextWeakReference;
    private OnPlayVideoUrlCallBack callBack;
    private String videoID;
    private String token;
    private String playUrl;

    public PlayVidoThread(String videoId, Activity context, OnPlayVideoUrlCallBack callBack) {
        this.videoID = videoId;
        this.callBack = callBack;
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void run() {
        super.run();

        try {
            token = APIServiceImp.getauth("3");
            Logger.d("token=" + token);
            // Always asks for VIDEO_FOR_HD.
            playUrl = APIServiceImp.playauth(videoID, token, VIDEO_FOR_HD);
            Logger.d("playUrl=" + playUrl);
            if (!StringUtils.isEmpty(playUrl)) {
                if (contextWeakReference.get() != null) {
                    contextWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The error branches below call callBack without this null check, so
                            // callers must supply a callback.
                            if (callBack != null) {
                                callBack.onPlayVideoUrlCallBack(playUrl);
                            }
                        }
                    });
                }
            } else {
                if (contextWeakReference.get() != null) {
                    contextWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onPlayVideoError(ERRORTYPE_FOR_PLAYURL_ERROR);
                        }
                    });
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // token is still empty only when getauth itself threw. A failure inside playauth
            // therefore reports the play-URL error and not the token error.
            if (StringUtils.isEmpty(token)) {
                if (contextWeakReference.get() != null) {
                    contextWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onPlayVideoError(ERRORTYPE_FOR_TOKEN_ERROR);
                        }
                    });
                }
            } else {
                if (contextWeakReference.get() != null) {
                    contextWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onPlayVideoError(ERRORTYPE_FOR_PLAYURL_ERROR);
                        }
                    });
                }
            }
        }

    }

    public interface OnPlayVideoUrlCallBack {
        void onPlayVideoUrlCallBack(String playUrl);

        void onPlayVideoError(int errorType);
    }
}
