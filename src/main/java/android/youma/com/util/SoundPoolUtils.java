package android.youma.com.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.youma.com.R;

/**
 * Holds one SoundPool. Every play method loads its raw resource again, and playback starts from
 * the load-complete listener, so each call adds another loaded sample.
 */
public class SoundPoolUtils {

    private static SoundPoolUtils soundPoolUtils;
    private SoundPool soundPool;
    private Context context;

    /**
     * Only the first call creates the instance, and later contexts are ignored. getSoundPoolUtils
     * returns null until this has run.
     */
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

        // Below API 21 the older constructor is used. Both branches allow at most 7 sounds at
        // once.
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

                // Plays once (loop 0) at rate 1. The load status is not inspected.
                soundPool.play(sampleId, 2, 2, 0, 0, 1);

            }
        });

    }

    public void playAsmNo() {
        soundPool.load(context, R.raw.movment_asm_no, 0);
    }

    public void playMovementOver() {
        soundPool.load(context, R.raw.movement_over, 0);
    }

    public void playStarForRun() {
        soundPool.load(context, R.raw.movment_run_star, 0);
    }

    public void playStarForRide() {
        soundPool.load(context, R.raw.movment_run_ride, 0);
    }

    public void playStarForWarking() {
        soundPool.load(context, R.raw.movment_warking_star, 0);
    }

    public void playAsmSussic() {
        soundPool.load(context, R.raw.movment_asm_sussic, 0);
    }

    public void playPass() {
        soundPool.load(context, R.raw.movment_pass_mp3, 0);
    }

    public void playStarPass() {
        soundPool.load(context, R.raw.movment_star_pass_mp3, 0);

    }

}
