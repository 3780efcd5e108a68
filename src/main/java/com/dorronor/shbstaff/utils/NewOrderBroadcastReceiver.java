/*
 * Posts the same new-order notification on every broadcast, whatever the intent contains. It
 * builds a PendingIntent to MainActivity and passes the builder chain the localized title and body
 * strings, the app name, two icons, the current time, the raw "sound" resource URI and, if
 * Global.vibrator is set, a timing array. It then posts the result under one fixed ID.
 */
package com.dorronor.shbstaff.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Global;
import com.shahuniao.waimaistaff.R;

public class NewOrderBroadcastReceiver extends BroadcastReceiver {
    NotificationManager notificationManager;
    String appName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        appName = context.getResources().getString(R.string.app_name);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code 0 and
        // intent, so only the newest one remains valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT
        );
        // From 8.0 a notification is shown only on a channel; creating an existing one again is a
        // no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("neworder", appName, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "neworder")
                .setTicker(context.getString(R.string.来新订单啦))
                .setContentText(context.getString(R.string.快去接单吧))
                .setContentTitle(appName)
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "sound"))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher));
        if (Global.vibrator) {
            builder.setVibrate(new long[]{0, 500, 200, 500});
        }
        Notification notification = builder.build();
        // The fixed ID 273 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(273, notification);
    }
}
