package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.shahuniao.waimaistaff.R;

/**
 * The main screen's permission and exit prompts: each opens the system settings page for this app.
 */
public class PermissionHelper {

    /** Asks before leaving the main screen; 确定 finishes it. */
    public static void confirmExit(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.确定, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.取消, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The "draw over other apps" page (API 23+). */
    public static void openOverlaySettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(activity)));
    }

    /** The system prompt that exempts the app from battery optimisation (API 23+). */
    public static void requestIgnoreBatteryOptimization(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(activity)));
    }

    /** The "install unknown apps" page (API 26+; the app details before). */
    public static void openInstallPermissionSettings(Activity activity) {
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        activity.startActivity(new Intent(action, packageUri(activity)));
    }

    /** The app's notification settings (API 26+; the app details before). */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(activity));
        }
        activity.startActivity(intent);
    }

    private static Uri packageUri(Activity activity) {
        return Uri.parse("package:" + activity.getPackageName());
    }
}
