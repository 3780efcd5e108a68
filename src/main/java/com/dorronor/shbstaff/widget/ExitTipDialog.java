/*
 * Builds a sign-out prompt whose buttons only report back through ExitListener, so the caller
 * decides what happens on each choice.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.shahuniao.waimaistaff.R;

/**
 * Asks before signing out: 确定 calls onConfirm, 取消 (or backing out) calls onCancel.
 */
public class ExitTipDialog extends AlertDialog {

    public interface ExitListener {
        void onCancel();

        void onConfirm();
    }

    public ExitTipDialog(Context context, final ExitListener listener) {
        super(context);
        setTitle(R.string.logout);
        setMessage("确定要退出登录吗？");
        setButton(BUTTON_NEGATIVE, context.getString(R.string.取消), (dialog, which) -> listener.onCancel());
        setButton(BUTTON_POSITIVE, context.getString(R.string.确定), (dialog, which) -> listener.onConfirm());
        // A cancel, such as the back key, clicks neither button, so without this it would reach
        // neither listener method.
        setOnCancelListener(dialog -> listener.onCancel());
    }
}
