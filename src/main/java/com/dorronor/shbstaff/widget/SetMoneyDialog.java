package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.shahuniao.waimaistaff.R;

/**
 * Asks for the total of an errand order. 确定 closes the dialog and runs the listener given to
 * setCancelListener, which reads inputMoney; 取消 only closes it.
 */
public class SetMoneyDialog extends Dialog {
    public EditText inputMoney;
    private View.OnClickListener listener;

    public SetMoneyDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        inputMoney = new EditText(context);
        inputMoney.setHint(R.string.set_total_price);
        inputMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.取消);
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(context);
        confirm.setText(R.string.确定);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(inputMoney);
        root.addView(buttons);
        setContentView(root);
    }

    public SetMoneyDialog setCancelListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }
}
