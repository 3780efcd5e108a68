/*
 * Reports whether the app may draw over other apps, using Settings.canDrawOverlays (API 23+).
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.provider.Settings;

public class OverlayUtils {

    @androidx.annotation.RequiresApi(api = 23)
    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
