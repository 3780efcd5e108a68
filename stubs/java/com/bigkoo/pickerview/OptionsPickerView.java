// Stand-in for Android-PickerView's OptionsPickerView: two linked wheels in a dialog; OK reports the picked positions.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    /** The first, second and third position; the third is always 0 here (two wheels). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    private final Context context;
    private boolean cancelable = true;
    private boolean cyclic = true;
    private List<String> options1 = new ArrayList<>();
    private List<ArrayList<String>> options2 = new ArrayList<>();
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean value) {
        cancelable = value;
    }

    /** Set the picker: the first wheel's items and, per first item, the second wheel's items. */
    public void setPicker(ArrayList<String> first, ArrayList<ArrayList<String>> second, boolean linked) {
        options1 = first;
        options2 = second;
        linkage = linked;
    }

    /** Set cyclic (wheels wrap around). */
    public void setCyclic(boolean value) {
        cyclic = value;
    }

    /** Set the listener told of the choice. */
    public void setOnoptionsSelectListener(OnOptionsSelectListener l) {
        listener = l;
    }

    public void show() {
        final NumberPicker wheel1 = new NumberPicker(context);
        final NumberPicker wheel2 = new NumberPicker(context);
        fill(wheel1, options1);
        fill(wheel2, options2.isEmpty() ? new ArrayList<String>() : options2.get(0));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage && newVal < options2.size()) {
                    fill(wheel2, options2.get(newVal));
                }
            }
        });
        LinearLayout row = new LinearLayout(context);
        row.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // This shows a plain alert dialog with two platform NumberPicker wheels, instead of the
        // library's own wheel view.
        new AlertDialog.Builder(context)
                .setView(row)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The third position is always 0 because there are only two wheels,
                            // while the library's picker can have three.
                            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0);
                        }
                    }
                })
                .show();
    }

    private void fill(NumberPicker wheel, List<String> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.size() - 1, 0));
        if (!items.isEmpty()) {
            wheel.setDisplayedValues(items.toArray(new String[0]));
        }
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(cyclic);
    }
}
