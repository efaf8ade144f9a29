/*
 * Counts down on its own thread and leaves the display of the remaining time to the Handler's
 * receiver, which gets one message per tick. setMax_time changes the count only if called before
 * start, because run reads max_time once at the start of the loop. setIs_stop(true) ends the
 * countdown early.
 */
package android.youma.com.thread;

import android.content.Context;
import android.os.Handler;
import android.youma.com.util.AllCode;

/**
 * A countdown ticker that sends message TIME_RESTUR_1 once per min_time milliseconds, up to
 * max_time times (60 by default).
 */
public class TimeThread extends Thread {
    private int max_time = 60;
    private int min_time = 1000;
    /**
     * volatile, so a stop set from another thread is seen by the loop without locking.
     */
    private volatile boolean is_stop = false;
    private Handler handler;
    private Context context;

    public TimeThread(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public int getMax_time() {
        return max_time;
    }

    public void setMax_time(int max_time) {
        this.max_time = max_time;
    }

    public boolean is_stop() {
        return is_stop;
    }

    public void setIs_stop(boolean is_stop) {
        this.is_stop = is_stop;
    }

    @Override
    public void run() {
        super.run();
        for (int i = max_time; i > 0; i--) {
            // The flag is read before each message. A stop set during a sleep therefore takes
            // effect before the next message, and no message follows it.
            if (is_stop) {
                break;
            }
            handler.sendEmptyMessage(AllCode.TIME_RESTUR_1);
            try {
                Thread.sleep(min_time);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt status cleared by the catch, so an interrupt also ends
                // the countdown.
                Thread.currentThread().interrupt();
                break;
            }
        }


    }


}
