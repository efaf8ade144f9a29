/*
 * Stand-in for PickView's DatePickerPopWin2 (com.bruce.pickerview.popwindow), which no registry
 * here serves: written from this app's callers, with only the members they use.
 */
package com.bruce.pickerview.popwindow;

import android.content.Context;

import com.bruce.pickerview.LoopListener;
import com.bruce.pickerview.LoopView;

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
    private final int minYear;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private final LoopView dayLoop;

    private DatePickerPopWin2(Builder builder) {
        super(builder.context, builder.textCancel, builder.textConfirm, builder.btnTextSize,
                builder.viewTextSize);
        listener = builder.listener;
        Calendar now = Calendar.getInstance();
        minYear = now.get(Calendar.YEAR);
        year = minYear;
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);

        addLoop(numbers(minYear, minYear + YEARS_AHEAD), 0, new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                year = minYear + item;
                updateDays();
            }
        });
        addLoop(numbers(1, 12), month - 1, new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                month = item + 1;
                updateDays();
            }
        });
        dayLoop = addLoop(numbers(1, DatePickerPopWin.daysIn(year, month)), day - 1, new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                day = item + 1;
            }
        });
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

    private void updateDays() {
        int days = DatePickerPopWin.daysIn(year, month);
        day = Math.min(day, days);
        dayLoop.setInitPosition(day - 1);
        dayLoop.setArrayList(numbers(1, days));
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onDatePickCompleted(year, month, day, hour, minute,
                    String.format(Locale.US, "%d-%02d-%02d %02d:%02d", year, month, day, hour, minute));
        }
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textCancel = "取消";
        private String textConfirm = "确定";
        private int btnTextSize = 16;
        private int viewTextSize = 16;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public DatePickerPopWin2 build() {
            return new DatePickerPopWin2(this);
        }
    }
}
