// Stand-in for the spinner date picker library (com.raj.spinnerdatepick.SpinnerDatePicker): a dialog with day, month and year wheels that reports the date as dd/MM/yyyy.
package com.raj.spinnerdatepick;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Built with getInstance(activity), set up with the chained setters and opened with show(). The
 * wheels start at today and cannot go past the max date; the day wheel follows the length of the
 * chosen month.
 */
public class SpinnerDatePicker {
    private final Activity activity;
    private IDatePicker callback;
    private long maxDate = Long.MAX_VALUE;
    private int buttonLayoutGravity = Gravity.END;
    private int cardViewBackgroundColor = Color.WHITE;
    private int titleGravity = Gravity.CENTER;
    private int titleBackgroundColor = Color.WHITE;
    private int titleTextColor = Color.BLACK;

    private NumberPicker dayPicker, monthPicker, yearPicker;

    private SpinnerDatePicker(Activity activity) {
        this.activity = activity;
    }

    public static SpinnerDatePicker getInstance(Activity activity) {
        return new SpinnerDatePicker(activity);
    }

    public SpinnerDatePicker setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    public SpinnerDatePicker callback(IDatePicker callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Gravity of the button row, e.g. Gravity.CENTER_HORIZONTAL (1).
     */
    public SpinnerDatePicker setButtonLayoutGravity(int gravity) {
        this.buttonLayoutGravity = gravity;
        return this;
    }

    public SpinnerDatePicker setCardViewBackgroundColor(int color) {
        this.cardViewBackgroundColor = color;
        return this;
    }

    public SpinnerDatePicker setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    public SpinnerDatePicker setTitleBackgroundColor(int color) {
        this.titleBackgroundColor = color;
        return this;
    }

    public SpinnerDatePicker setTitleTextdColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public void show() {
        final Calendar max = Calendar.getInstance();
        if (maxDate != Long.MAX_VALUE) {
            max.setTimeInMillis(maxDate);
        }
        Calendar start = Calendar.getInstance();
        if (start.after(max)) {
            start = (Calendar) max.clone();
        }

        int pad = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(cardViewBackgroundColor);

        final TextView title = new TextView(activity);
        title.setGravity(titleGravity);
        title.setBackgroundColor(titleBackgroundColor);
        title.setTextColor(titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        dayPicker = new NumberPicker(activity);
        monthPicker = new NumberPicker(activity);
        yearPicker = new NumberPicker(activity);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        yearPicker.setMinValue(max.get(Calendar.YEAR) - 120);
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        dayPicker.setMinValue(1);
        yearPicker.setValue(start.get(Calendar.YEAR));
        monthPicker.setValue(start.get(Calendar.MONTH) + 1);
        limitWheels(max);
        dayPicker.setValue(Math.min(start.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitWheels(max);
                title.setText(currentDate());
            }
        };
        dayPicker.setOnValueChangedListener(follow);
        monthPicker.setOnValueChangedListener(follow);
        yearPicker.setOnValueChangedListener(follow);
        wheels.addView(dayPicker);
        wheels.addView(monthPicker);
        wheels.addView(yearPicker);
        root.addView(wheels);
        title.setText(currentDate());

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(buttonLayoutGravity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onDialogDismiss();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOkClick(currentDate());
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelClick(currentDate());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets the wheels' upper bounds: the days of the chosen month, and no month or day past the
     * max date in its year and month.
     */
    private void limitWheels(Calendar max) {
        int year = yearPicker.getValue();
        boolean maxYear = year == max.get(Calendar.YEAR);
        monthPicker.setMaxValue(maxYear ? max.get(Calendar.MONTH) + 1 : 12);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(year, monthPicker.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (maxYear && monthPicker.getValue() == max.get(Calendar.MONTH) + 1) {
            days = max.get(Calendar.DAY_OF_MONTH);
        }
        dayPicker.setMaxValue(days);
    }

    private String currentDate() {
        return String.format(Locale.US, "%02d/%02d/%04d", dayPicker.getValue(), monthPicker.getValue(), yearPicker.getValue());
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
    }
}
