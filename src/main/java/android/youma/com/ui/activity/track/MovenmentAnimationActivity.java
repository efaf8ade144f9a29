/*
 * Plays a three-two-one-go countdown before a workout and then hands off to
 * MovenmentMovingActivity. onCreate copies the workout extras into a forwarding intent, loads four
 * sounds into a SoundPool and queues the first tick. Each message 1 plays the sound and shows the
 * image at the current index, advances the index and queues the next tick one second later. After
 * the fourth step, a message 2 sent half a second later starts the next activity and finishes this
 * one. onDestroy nulls the pool, and the handler checks that field so late messages do nothing.
 */
package android.youma.com.ui.activity.track;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.ben.SportsTargetsBean;

import java.lang.ref.WeakReference;

public class MovenmentAnimationActivity extends Activity {
    private int moveAroundType;

    private String match_id = "";
    private String matchGroupId = "";

    /**
     * Ordered to match soundPool_id, so step i shows imgs[i] while soundPool_id[i] plays.
     */
    private int[] imgs = {R.drawable.ic_movenment_star_3_img, R.drawable.ic_movenment_star_2_img, R.drawable.ic_movenment_star_1_img
            , R.drawable.ic_movenment_star_go_img};
    private Intent nextIntet;

    private boolean isStar = false;
    /**
     * Countdown position: it starts at 0 and the handler increments it once per tick, up to 4.
     */
    private int index = 0;

    private SportsTargetsBean sportsTargetsBean;
    private MovenFenceBean movenFenceBean;

    private ImageView ivMove;

    // SoundPool对象
    SoundPool soundPool;
    /**
     * Slot 3 is loaded only for workout types 1 to 5; for other types it keeps its default 0.
     */
    private int[] soundPool_id = new int[4];
    /**
     * Created with this activity, but the handler holds it only through a weak reference.
     */
    private MyHander hander = new MyHander(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement_animation);

        ivMove = (ImageView) findViewById(R.id.iv_move);

        sportsTargetsBean = (SportsTargetsBean) getIntent().getSerializableExtra("BEAN");
        movenFenceBean = (MovenFenceBean) getIntent().getSerializableExtra("SCHOOL_movenFenceBean");
        // Falls back to 1 when the launching intent has no such extra.
        moveAroundType = getIntent().getIntExtra("MOVENMENT_AROUND_TPE_KEY", 1);

        // getStringExtra returns null when the extra is missing, which replaces the empty-string
        // initial values.
        match_id = getIntent().getStringExtra("MATCH_ID_KEY");
        matchGroupId = getIntent().getStringExtra("MATCH_GROUP_ID_KEY");

        // Built up front so the handler can launch the next screen without reading this intent
        // again.
        nextIntet = new Intent(this, MovenmentMovingActivity.class);
        nextIntet.putExtra("MOVENMENT_AROUND_TPE_KEY", moveAroundType);
        nextIntet.putExtra("MATCH_ID_KEY", match_id);
        nextIntet.putExtra("MATCH_GROUP_ID_KEY", matchGroupId);

        nextIntet.putExtra("BEAN", sportsTargetsBean);
        nextIntet.putExtra("SCHOOL_movenFenceBean", movenFenceBean);

        // Both branches allow three simultaneous streams; builds below API 21 lack
        // SoundPool.Builder, so the older constructor is used there.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            soundPool = new SoundPool(3, 1, 0);
        } else {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            soundPool = builder.build();
        }

        soundPool_id[0] = soundPool.load(getApplicationContext(), R.raw.num_3, 0);
        soundPool_id[1] = soundPool.load(getApplicationContext(), R.raw.num_2, 0);
        soundPool_id[2] = soundPool.load(getApplicationContext(), R.raw.num_1, 0);

        // Picks the fourth (go) sound by workout type: one clip for types 2, 4 and 5, another for
        // type 3 and another for type 1.
        if (sportsTargetsBean.getType() == 2 || sportsTargetsBean.getType() == 4
                || sportsTargetsBean.getType() == 5) {
            soundPool_id[3] = soundPool.load(getApplicationContext(), R.raw.movment_run_star, 0);
        } else if (sportsTargetsBean.getType() == 3) {
            soundPool_id[3] = soundPool.load(getApplicationContext(), R.raw.movment_run_ride, 0);
        } else if (sportsTargetsBean.getType() == 1) {
            soundPool_id[3] = soundPool.load(getApplicationContext(), R.raw.movment_warking_star, 0);
        }

        // The first tick fires one second after creation and starts the handler's
        // self-rescheduling chain.
        hander.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null is the signal the handler checks, so queued ticks stop
        // touching a released pool.
        soundPool.release();
        soundPool = null;
        super.onDestroy();
    }


    /**
     * Static with a weak reference, so pending delayed messages don't keep a destroyed activity in
     * memory.
     */
    public static class MyHander extends Handler {
        WeakReference<MovenmentAnimationActivity> weakReference;
        MyHander(MovenmentAnimationActivity mActivity){
            weakReference = new WeakReference<>(mActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Stops the chain if the activity was collected or onDestroy already released the
                // pool.
                if(weakReference.get()==null||weakReference.get().soundPool==null){
                    weakReference.clear();
                    return;
                }
                if (weakReference.get().index < 4) {
                    // Plays once without looping, at normal rate.
                    weakReference.get().soundPool.play(weakReference.get().soundPool_id[weakReference.get().index], 2, 2, 0, 0, 1);
                }
                weakReference.get().ivMove.setImageResource(weakReference.get().imgs[weakReference.get().index]);
                weakReference.get().index++;
                // Trace: ticks at index 0, 1 and 2 each reschedule a tick one second later; the
                // tick at index 3 shows the go image, raises the index to 4 and switches to
                // message 2.
                if (weakReference.get().index < 4) {
                    weakReference.get().hander.sendEmptyMessageDelayed(1, 1000);
                } else {
                    weakReference.get().hander.sendEmptyMessageDelayed(2, 500);
                }
            } else if (msg.what == 2) {
                // Also bails out when the activity is already finishing, so a user who left isn't
                // sent on to the next screen.
                if(weakReference.get()==null||weakReference.get().soundPool==null||weakReference.get().isFinishing()){
                    weakReference.clear();
                    return;
                }
                weakReference.get().startActivity(weakReference.get().nextIntet);
                // Finishing after the launch removes the countdown from the back stack.
                weakReference.get().finish();
                weakReference.clear();
            }
        }
    }

}
