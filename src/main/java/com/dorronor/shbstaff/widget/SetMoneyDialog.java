package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.shahuniao.waimaistaff.R;

/**
 * Asks for the total of an errand order. 确定 closes the dialog and runs the listener given to
 * setCancelListener, which reads inputMoney; 取消 only closes it.
 */
public class SetMoneyDialog extends RejectReceivingDialog {
    public EditText inputMoney;

    public SetMoneyDialog(Context context) {
        this(context, new EditText(context));
    }

    private SetMoneyDialog(Context context, EditText input) {
        super(context, input);
        inputMoney = input;
        inputMoney.setHint(R.string.set_total_price);
        inputMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public SetMoneyDialog setCancelListener(View.OnClickListener listener) {
        setOnConfirmListener(listener);
        return this;
    }
}
