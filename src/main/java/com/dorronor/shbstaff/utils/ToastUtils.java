/*
 * Shows short toasts through one static Toast reused across calls, so a new message replaces the
 * text of the current toast instead of stacking another.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Built from the first caller's context and never cleared; later calls only reset its text and
     * duration.
     */
    static Toast sharedToast;

    public static void showToastRes(Context context, int resId) {
        if (sharedToast == null) {
            sharedToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            sharedToast.setText(resId);
            sharedToast.setDuration(Toast.LENGTH_SHORT);
        }
        sharedToast.show();
    }

    public static void showToast(Context context, String content) {
        if (sharedToast == null) {
            sharedToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            sharedToast.setText(content);
            sharedToast.setDuration(Toast.LENGTH_SHORT);
        }
        sharedToast.show();
    }
}
