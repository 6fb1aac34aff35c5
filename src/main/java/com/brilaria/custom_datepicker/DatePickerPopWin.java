/*
 * Builds, on demand, a dialog with a cancel and a confirm button above a platform DatePicker. The
 * Builder collects labels, button text size and colours, the year range and the starting date as
 * year-month-day text, which defaults to today. The window keeps the builder itself and reads its
 * fields when showPopWin runs. Confirm dismisses the dialog and hands the listener the 1-based
 * month and a zero-padded month/day/year text.
 */
package com.brilaria.custom_datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker that opens on the chosen date (year-month-day) and gives the picked date as
 * MM/dd/yyyy.
 */
public class DatePickerPopWin {
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final Builder builder;
    private Dialog dialog;

    private DatePickerPopWin(Builder builder) {
        this.builder = builder;
    }

    public void showPopWin(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker picker = new DatePicker(activity);
        // The start date must be three dash-separated integers with a 1-based month; the picker
        // wants a 0-based month, so a month part of 3 becomes index 2. Parts that are not numbers
        // make parseInt throw.
        String[] chosen = builder.dateChose.split("-");
        picker.init(Integer.parseInt(chosen[0]), Integer.parseInt(chosen[1]) - 1, Integer.parseInt(chosen[2]), null);
        Calendar min = Calendar.getInstance(), max = Calendar.getInstance();
        // The allowed range runs from the first day of minYear to the last day of maxYear, 1900 to
        // 2100 unless set.
        min.set(builder.minYear, Calendar.JANUARY, 1);
        max.set(builder.maxYear, Calendar.DECEMBER, 31);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = button(activity, builder.textCancel, builder.colorCancel);
        Button confirm = button(activity, builder.textConfirm, builder.colorConfirm);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // getMonth is 0-based, so 1 is added back; month 3 and day 7 give 03/07 followed by
            // the year padded to four digits.
            int year = picker.getYear(), month = picker.getMonth() + 1, day = picker.getDayOfMonth();
            builder.listener.onDatePickCompleted(year, month, day,
                    String.format(Locale.US, "%02d/%02d/%04d", month, day, year));
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        // The button row is added first, so it sits above the picker.
        layout.addView(buttons);
        layout.addView(picker);
        dialog.setContentView(layout);
        dialog.show();
    }

    private Button button(Context context, String text, int color) {
        Button b = new Button(context);
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        // Both buttons share one fixed background colour; only the text colour comes from the
        // builder, and a colour never set stays 0.
        b.setBackgroundColor(0xFF607D8B);
        b.setTextColor(color);
        return b;
    }

    public static class Builder {
        private final OnDatePickedListener listener;
        private String textConfirm = "CONFIRM", textCancel = "CANCEL", dateChose;
        private int btnTextSize = 16, viewTextSize = 25, colorCancel, colorConfirm, minYear = 1900, maxYear = 2100;

        public Builder(Context context, OnDatePickedListener listener) {
            this.listener = listener;
            Calendar now = Calendar.getInstance();
            // Today's date in the same year-month-day form; the parts are not zero-padded, which
            // parseInt accepts.
            dateChose = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        }

        public Builder textConfirm(String text) { textConfirm = text; return this; }
        public Builder textCancel(String text) { textCancel = text; return this; }
        public Builder btnTextSize(int size) { btnTextSize = size; return this; }
        public Builder viewTextSize(int size) { viewTextSize = size; return this; }
        public Builder colorCancel(int color) { colorCancel = color; return this; }
        public Builder colorConfirm(int color) { colorConfirm = color; return this; }
        public Builder minYear(int year) { minYear = year; return this; }
        public Builder maxYear(int year) { maxYear = year; return this; }
        public Builder dateChose(String date) { dateChose = date; return this; }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
