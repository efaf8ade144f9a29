/*
 * Stand-in for PickView's DatePickerPopWin2 (com.bruce.pickerview.popwindow), which no registry
 * here serves: written from this app's callers, with only the members they use.
 */
package com.bruce.pickerview.popwindow;

import android.content.Context;

import com.bruce.pickerview.LoopListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time picker (year / month / day / hour / minute) in a pop-up, opening on the
 * current minute, with years from this one to ten years on. Confirm reports the values shown,
 * the month counted from 1, and their text as "yyyy-MM-dd HH:mm".
 */
public class DatePickerPopWin2 extends BasePickerPopWin {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, int hour, int min, String dateDesc);
    }

    private static final int YEARS_AHEAD = 10;

    private final OnDatePickedListener listener;
    private int hour;
    private int minute;

    private DatePickerPopWin2(Builder builder) {
        super(builder);
        listener = builder.listener;
        Calendar now = Calendar.getInstance();
        minYear = now.get(Calendar.YEAR);
        year = minYear;
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);

        addDateLoops(minYear + YEARS_AHEAD);
        addLoop(numbers(0, 23), hour, new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                hour = item;
            }
        });
        addLoop(numbers(0, 59), minute, new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                minute = item;
            }
        });
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onDatePickCompleted(year, month, day, hour, minute,
                    String.format(Locale.US, "%d-%02d-%02d %02d:%02d", year, month, day, hour, minute));
        }
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnDatePickedListener listener;

        public Builder(Context context, OnDatePickedListener listener) {
            super(context);
            this.listener = listener;
        }

        public DatePickerPopWin2 build() {
            return new DatePickerPopWin2(this);
        }
    }
}
