/*
 * Plays short movement sound effects from raw resources through one shared SoundPool. Call
 * initSoundPoolUtils before getSoundPoolUtils, which returns null until then. Each public play
 * method passes one resource id to play(). play() records the sample id in the map, and the load
 * listener marks the sample as loaded in the set. Both play() and the listener lock the instance
 * before touching that state.
 */
package android.youma.com.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.youma.com.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds one SoundPool. Each raw resource is loaded once, on its first play call, and playback
 * starts from the load-complete listener; later calls play the already loaded sample.
 */
public class SoundPoolUtils {

    private static SoundPoolUtils soundPoolUtils;
    private SoundPool soundPool;
    private Context context;
    /**
     * Maps a resource id to its SoundPool sample id. An entry means a load was requested, not that
     * it has finished.
     */
    private final Map<Integer, Integer> sampleIds = new HashMap<>();
    /**
     * Sample ids whose load has completed. Only the load listener adds to this set.
     */
    private final Set<Integer> loadedSamples = new HashSet<>();

    public static void initSoundPoolUtils(Context context) {
        if (soundPoolUtils == null) {
            soundPoolUtils = new SoundPoolUtils(context);
        }
    }

    public static SoundPoolUtils getSoundPoolUtils() {
        return soundPoolUtils;
    }

    public SoundPoolUtils(Context context) {

        this.context = context;

        // Below API 21 the legacy constructor is used. Both branches allow at most 7 sounds
        // playing at once.
        if (Build.VERSION.SDK_INT < 21) {
            soundPool = new SoundPool(7, AudioManager.STREAM_SYSTEM, 0);
        } else {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(7);
            soundPool = builder.build();
        }
        // Each sound is played as soon as it has finished loading
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                synchronized (SoundPoolUtils.this) {
                    loadedSamples.add(sampleId);
                }
                // Arguments: left and right volume 2, priority 0, no looping, normal playback rate
                // 1. The same values are used in play().
                soundPool.play(sampleId, 2, 2, 0, 0, 1);

            }
        });

    }

    private synchronized void play(int resId) {
        Integer sampleId = sampleIds.get(resId);
        // A second call made while the first load is still pending matches neither branch, so it
        // plays nothing. Only the listener's playback is heard for that first request.
        if (sampleId == null) {
            sampleIds.put(resId, soundPool.load(context, resId, 0));
        } else if (loadedSamples.contains(sampleId)) {
            soundPool.play(sampleId, 2, 2, 0, 0, 1);
        }
    }

    public void playAsmNo() {
        play(R.raw.movment_asm_no);
    }

    public void playMovementOver() {
        play(R.raw.movement_over);
    }

    public void playStarForRun() {
        play(R.raw.movment_run_star);
    }

    public void playStarForRide() {
        play(R.raw.movment_run_ride);
    }

    public void playStarForWarking() {
        play(R.raw.movment_warking_star);
    }

    public void playAsmSussic() {
        play(R.raw.movment_asm_sussic);
    }

    public void playPass() {
        play(R.raw.movment_pass_mp3);
    }

    public void playStarPass() {
        play(R.raw.movment_star_pass_mp3);

    }

}
