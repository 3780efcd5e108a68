/*
 * Shows a modal dialog where the user types a reason for cancelling an order, then confirms or
 * backs out. ButterKnife binds the views in onCreate, so the fields stay null until the dialog is
 * first shown. Confirm passes the non-empty note to the CancelCallback but leaves the dialog open,
 * so the caller decides when to dismiss it. The cancel button dismisses the dialog directly.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.shahuniao.waimaistaff.R;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.et_note)
    public EditText etNote;
    @BindView(R.id.tv_cancle_title)
    TextView title;//title
    @BindView(R.id.tv_ok)
    TextView tvOk;//确定的tv
    @BindView(R.id.tv_cancle)
    TextView tvCancel;//取消的tv

    /**
     * Optional; when it is null, a valid confirm does nothing.
     */
    CancelCallback listener;
    Context context;

    public CancelOrderDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    /**
     * 设置监听
     */
    public CancelOrderDialog setCancelListener(CancelCallback listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancle})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok://确定
                // An empty note shows a snackbar on the title view and returns, so the callback
                // never receives an empty string; a note made only of spaces still passes this
                // check.
                if (TextUtils.isEmpty(etNote.getText().toString())) {
                    SnackbarHelper.showSnackbar(title, context.getResources().getString(R.string.取消原因不能为空), null);
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(etNote.getText().toString());
                }
                break;
            case R.id.tv_cancle://取消
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_cancel_order_dialog);
        // Must follow setContentView, since binding looks up the views in the layout that was just
        // set.
        ButterKnife.bind(this);
    }

    public interface CancelCallback {
        /**
         * 点击确定
         */
        void onConfirm(String note);
    }
}
