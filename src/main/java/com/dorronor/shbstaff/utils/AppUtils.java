/*
 * Static helpers with no state of their own, called from screens, fragments and callbacks.
 * Failures become neutral values: the parsers return 0, the timestamp formatter returns an empty
 * string, and the version lookup falls back to Api.CLIENT_VER. logout is the helper that reaches
 * across modules. It deletes the stored account from Hawk, clears the in-memory Api.TOKEN,
 * finishes the screens through ActivityCollector and starts the login screen. The dialog helpers
 * build and show their dialog at once, and openChatForMessage hands off to ChatActivity.start.
 */
package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.CircleImageTransform;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: network state, version, sign-out, safe number parsing,
 * time formatting, the call dialog and image loading.
 */
public class AppUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppVersionName() {
        Context context = BaseApplication.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the built-in Api.CLIENT_VER when the package lookup fails.
            return Api.CLIENT_VER;
        }
    }

    /**
     * Signs out locally: drops the token and account keys, closes every screen and opens the
     * login screen.
     */
    public static void logout(Activity activity) {
        Hawk.delete("user");
        Hawk.delete("token");
        // Clears the in-memory token as well, since RequestInterceptor reads Api.TOKEN on every
        // form POST; deleting the Hawk key alone would leave the token in later requests.
        Api.TOKEN = "";
        // A null activity falls back to the application context, which is why the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = activity != null ? activity : BaseApplication.appContext;
        Intent intent = new Intent().setClassName(context, "com.dorronor.shbstaff.activity.NewLoginActivity");
        // CLEAR_TASK empties the task, so Back from the login screen does not return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Finishes every screen registered so far and empties the collector; the login screen is
        // started after this call, so it is not among them.
        ActivityCollector.finishAll();
        context.startActivity(intent);
    }

    public static void writeExceptionLog(Exception e) {
        Log.e("AppUtils", "exception", e);
    }

    public static int toIntSafe(String value) {
        try {
            // Trims first: " 42 " gives 42, while null, "", "4.2" or a value beyond the int range
            // throw and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDoubleSafe(String value) {
        try {
            // The same rule for decimals: " 3.5 " gives 3.5, and null or "abc" give 0.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Formats a server timestamp in seconds with the given pattern; an empty or bad value gives "".
     */
    public static String formatTimestampString(String timestamp, String pattern) {
        try {
            long seconds = Long.parseLong(timestamp.trim());
            // Seconds become milliseconds, so "60" gives 60000 ms after the epoch; the pattern is
            // applied with Locale.CHINA and the device time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating in order to round: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Asks before dialling the given number.
     */
    public static void showCallDialog(final Context context, String title, final String phone) {
        final CallDialog dialog = new CallDialog(context);
        dialog.setTitleText(title)
                .setContent(phone)
                .setLeftButton(context.getString(android.R.string.cancel), v -> dialog.dismiss())
                .setRightButton(context.getString(android.R.string.ok), v -> {
                    dialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call; NEW_TASK lets a non-activity context start it.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
        dialog.show();
    }

    /**
     * Crops the bitmap to a circle of its shorter side.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The shorter side sets the square, so a 200 by 100 bitmap gives a 100 by 100 output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader draws the source from its top-left corner, so in that example the circle
        // shows the left 100 pixels.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    public static void syncCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // flush makes the cookie persistent now rather than at a later sync.
        cookieManager.flush();
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CircleImageTransform(context)).into(imageView);
    }

    /**
     * Offers a new version: the intro as message, 确定 opens the download url. A forced update
     * ("1") has no 取消 and cannot be dismissed otherwise.
     */
    public static void showUpdateDialog(final Context context, String intro, final String url, String isForced) {
        // Only the exact text "1" forces the update; null or any other value gives an optional
        // one.
        boolean forced = "1".equals(isForced);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(com.shahuniao.waimaistaff.R.string.new_version).setMessage(intro).setCancelable(!forced)
                .setPositiveButton(com.shahuniao.waimaistaff.R.string.确定,
                        (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        // A forced dialog has no 取消 button and setCancelable(false), so Back and outside taps do
        // not close it.
        if (!forced) {
            builder.setNegativeButton(com.shahuniao.waimaistaff.R.string.取消, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /**
     * Opens the chat of the message's order (ChatActivity), titled with the shop or customer name.
     */
    public static void openChatForMessage(Context context, com.dorronor.shbstaff.model.MessageBean message) {
        // shop_title is passed as it is; ChatActivity.start shows the order id when it is empty.
        com.dorronor.shbstaff.activity.ChatActivity.start(context, message.getOrder_id(), message.shop_title);
    }
}
