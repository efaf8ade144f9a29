/*
 * Stand-in for PickView's DatePickerPopWin (com.bruce.pickerview.popwindow), which no registry
 * here serves: written from this app's callers, with only the members they use.
 */
package com.bruce.pickerview.popwindow;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year / month / day picker in a pop-up. Confirm reports the date shown, the month counted
 * from 1, and its text as "yyyy-MM-dd". The day column follows the month's length.
 */
public class DatePickerPopWin extends BasePickerPopWin {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final OnDatePickedListener listener;

    private DatePickerPopWin(final Builder builder) {
        super(builder);
        listener = builder.listener;
        minYear = builder.minYear;
        int maxYear = Math.max(builder.minYear, builder.maxYear);

        Calendar chosen = Calendar.getInstance();
        int[] parsed = parse(builder.dateChose);
        if (parsed != null) {
            chosen.clear();
            chosen.set(parsed[0], parsed[1] - 1, 1);
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(parsed[2], chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        year = Math.max(minYear, Math.min(maxYear, chosen.get(Calendar.YEAR)));
        month = chosen.get(Calendar.MONTH) + 1;
        day = Math.min(chosen.get(Calendar.DAY_OF_MONTH), daysIn(year, month));
        addDateLoops(maxYear);
    }

    /** "yyyy-MM-dd" to {year, month, day}; null when it is not such a date. */
    private static int[] parse(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int y = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            int d = Integer.parseInt(parts[2]);
            if (m < 1 || m > 12 || d < 1) {
                return null;
            }
            return new int[]{y, m, d};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onDatePickCompleted(year, month, day,
                    String.format(Locale.US, "%d-%02d-%02d", year, month, day));
        }
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnDatePickedListener listener;
        /** Years shown: 1900 to this year unless set. */
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        /** "yyyy-MM-dd" shown first; today unless set. */
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
