package com.dorronor.shbstaff.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one loading indicator of the app: showDialog covers the screen of the given context with a
 * spinner until dismissDialog; a second showDialog replaces the first.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void showDialog(Context context) {
        dismissDialog();
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
