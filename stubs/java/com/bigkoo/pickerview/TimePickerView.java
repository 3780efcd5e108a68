// Stand-in for Android-PickerView's TimePickerView: a date dialog opened on the set time; the choice is reported as a Date
// at the start of that day.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    /** What the picker asks for; the callers use year-month-day only. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic = true;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /** Set the time shown first. */
    public void setTime(Date date) {
        time.setTime(date);
    }

    /** Set cyclic (kept; the date dialog has no wheels). */
    public void setCyclic(boolean value) {
        cyclic = value;
    }

    public void setCancelable(boolean value) {
        cancelable = value;
    }

    /** Set the listener told of the choice. */
    public void setOnTimeSelectListener(OnTimeSelectListener l) {
        listener = l;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime());
                }
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
