package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): the subscriber that receives the gallery's
 * result event (ImageMultipleResultEvent or ImageRadioResultEvent). No RxJava: the gallery hands
 * the event over through {@link #onNext(Object)} on the main thread.
 */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    /** Delivers one result; an exception thrown by onEvent is logged, as a bus would. */
    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxBusResultDisposable", "onEvent failed", e);
        }
    }
}
