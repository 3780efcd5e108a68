package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shahuniao.waimaistaff.R;

/**
 * Asks to confirm an order action: a message, 取消 and 确定. 确定 closes the dialog and runs the
 * confirm listener; 取消 only closes it. The setters return the dialog so callers can chain them.
 */
public class RejectReceivingDialog extends Dialog {
    private final TextView content;
    private View.OnClickListener confirmListener;

    public RejectReceivingDialog(Context context) {
        this(context, new TextView(context));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setTextSize(16);
        content.setPadding(0, pad, 0, pad);
    }

    /** The dialog with the given view above its two buttons. */
    protected RejectReceivingDialog(Context context, TextView body) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        content = body;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.取消);
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(context);
        confirm.setText(R.string.确定);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    public RejectReceivingDialog setContent(String text) {
        content.setText(text);
        return this;
    }

    public RejectReceivingDialog setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
