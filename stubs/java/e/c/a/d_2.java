// Stand-in for the time picker view (e.c.a.d_2): a date dialog opened on the set time; the choice is reported as a Date
// at the start of that day.
package e.c.a;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class d_2 {
    /** What the picker asks for; the callers use year-month-day only. */
    public enum b_2 {
        YEAR_MONTH_DAY
    }

    public interface a_2 {
        void a(Date date);
    }

    private final Context context;
    private final b_2 type;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic = true;
    private boolean cancelable = true;
    private a_2 listener;

    public d_2(Context context, b_2 type) {
        this.context = context;
        this.type = type;
    }

    /** Set the time shown first. */
    public void u(Date date) {
        time.setTime(date);
    }

    /** Set cyclic (kept; the date dialog has no wheels). */
    public void r(boolean value) {
        cyclic = value;
    }

    /** Set cancelable. */
    public void o(boolean value) {
        cancelable = value;
    }

    /** Set the listener told of the choice. */
    public void s(a_2 l) {
        listener = l;
    }

    /** Show. */
    public void q() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.a(picked.getTime());
                }
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
