/*
 * Shows a short snackbar with msg on anchorView, first hiding the soft keyboard from the window that
 * holds view when one is passed.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.widget.BaseApplication;

public class SnackbarHelper {
    public static void showSnackbar(View anchorView, String msg, View view) {
        // A null view skips keyboard hiding. The service is looked up from the application context
        // rather than from either view.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.appContext.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        Snackbar.make(anchorView, msg, Snackbar.LENGTH_SHORT).show();
    }
}
