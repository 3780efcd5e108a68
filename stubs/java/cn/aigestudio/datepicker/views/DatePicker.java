// Stand-in for AigeStudio DatePicker's DatePicker view: a month grid with previous/next; tapping a day reports "yyyy-M-d".
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.aigestudio.datepicker.cons.DPMode;

/**
 * Builds a month view: a title between previous and next arrows, above a seven-column grid of
 * weekday names, blank cells and then day numbers. Arrows shift the month and rebuild the grid,
 * and tapping a day cell reports the date. For a month that starts on a Wednesday, day 1 sits at
 * position 7+4-1=10.
 */
public class DatePicker extends LinearLayout {
    /** The picked date as "yyyy-M-d". */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView title;
    private final GridView grid;
    private final Calendar month = Calendar.getInstance();
    /** Grid position of day 1. */
    private int firstDayPosition;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        bar.addView(arrow("<", -1));
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(arrow(">", 1));
        addView(bar);
        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int day = position - firstDayPosition + 1;
                if (listener != null && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    listener.onDatePicked(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1) + "-" + day);
                }
            }
        });
        addView(grid);
        setDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    /** Shows the given month (1-12) of the given year. */
    public void setDate(int year, int monthOfYear) {
        month.clear();
        month.set(year, monthOfYear - 1, 1);
        title.setText(year + "-" + monthOfYear);
        List<String> cells = new ArrayList<>(Arrays.asList(WEEK));
        firstDayPosition = 7 + month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        while (cells.size() < firstDayPosition) {
            cells.add("");
        }
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            cells.add(String.valueOf(d));
        }
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, cells));
    }

    public void setMode(DPMode m) {
        mode = m;
    }

    public void setOnDatePickedListener(OnDatePickedListener l) {
        listener = l;
    }

    private TextView arrow(String text, final int step) {
        TextView v = new TextView(getContext());
        v.setText(text);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                month.add(Calendar.MONTH, step);
                setDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
            }
        });
        return v;
    }
}
