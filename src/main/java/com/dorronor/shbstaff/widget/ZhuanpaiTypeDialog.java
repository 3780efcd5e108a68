/*
 * Builds a titled column of three buttons in code: the two type buttons made by typeButton, then
 * 取消, which only closes. Each type button reads the listener field at tap time, so setListener can
 * be called any time before the tap. With no listener set, a type tap just closes the dialog.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.shahuniao.waimaistaff.R;

/**
 * Asks how to transfer an order: to a chosen rider (type 18) or by a reason (type 1). A tap closes
 * the dialog and hands the type to the listener.
 */
public class ZhuanpaiTypeDialog extends Dialog {
    public static final int TYPE_REASON = 1;
    public static final int TYPE_TARGET = 18;
    private OnItemClickListener listener;

    public ZhuanpaiTypeDialog(Context context) {
        super(context);
        setTitle(R.string.申请转派);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(typeButton(context, R.string.转派目标, TYPE_TARGET));
        root.addView(typeButton(context, R.string.str_change_order_reason, TYPE_REASON));
        Button cancel = new Button(context);
        cancel.setText(R.string.取消);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
    }

    /**
     * Each button captures its own type. dismiss runs before the listener, so the dialog is
     * already closed when the listener opens whatever comes next.
     */
    private Button typeButton(Context context, int textRes, int type) {
        Button button = new Button(context);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.click(type);
            }
        });
        return button;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void click(int type);
    }
}
