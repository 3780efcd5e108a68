/*
 * Runs a sticky service that watches the screen state. From Android O on, onCreate puts the
 * service in the foreground with a minimal notification, and each start command registers a
 * receiver for screen-off, screen-on and user-present broadcasts. When the screen goes off, the
 * receiver opens LockScreenActivity in a new task. When the screen comes on, it makes a call with
 * the "finish_one_pixel" key. The receiver lives in one field: it is set and registered in
 * onStartCommand and unregistered by the next start command or in onDestroy.
 */
package com.dorronor.shbstaff.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dorronor.shbstaff.activity.LockScreenActivity;
import com.shahuniao.waimaistaff.R;

import org.simple.eventbus.EventBus;

public class KeepAliveService extends Service {


    /**
     * Creates the high-importance channel whose id and visible name are both "takeaway", and
     * returns that id. Calling it again with the same id creates no second channel. The API 26
     * annotation is needed because NotificationChannel exists only from O, and callers check the
     * SDK version first. If no NotificationManager is available, the service is stopped, but the
     * id is still returned.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @NonNull
    private synchronized String createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String name = "takeaway";

        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(
                name,
                name,
                importance);

        // 配置通知渠道的属性
        // 设置通知出现时的闪灯（如果 android 设备支持的话）
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);

        // 最后在notificationManager中创建该通知渠道
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }
        return name;
    }

    /**
     * No channel is created below Android O, so the builder gets the empty initial id there. From
     * O on, the notification is posted to the "takeaway" channel, which is created first.
     */
    public Notification buildNotification() {

        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation) //设置通知栏图标
                .setContentTitle(getString(R.string.app_name));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service goes foreground only from Android O, matching the channel requirement. On
        // older versions it keeps running with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = buildNotification();
            // startForeground rejects an id of 0, and 1 identifies this service's notification.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "服务已经销毁");
        // Precondition: onStartCommand has run, because that is where screenReceiver is created
        // and registered.
        unregisterReceiver(screenReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand", "服务创建成功");
        // Each start command unregisters the receiver of the last one and puts a fresh one in the
        // field before registering it, so one receiver is registered at a time.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF); //关屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON); //开屏广播
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again, possibly with a null intent, and registers the receiver again.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private ScreenStateReceiver screenReceiver;

    /**
     * An inner class, so startActivity runs on the enclosing service. Screen-on and screen-off
     * broadcasts reach only receivers registered at runtime like this one.
     */
    class ScreenStateReceiver extends BroadcastReceiver {
        private static final String TAG = "LockScreenReceiver";


        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards the switch below, because switching on a null String throws a
            // NullPointerException.
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_SCREEN_ON: // 开屏

                    Log.e(TAG, "点亮屏幕");
                    EventBus.getDefault().post("", "finish_one_pixel");
                    break;
                case Intent.ACTION_SCREEN_OFF: // 锁屏
                    Log.e(TAG, "熄灭屏幕");
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is launched from a
                    // service context, which has no task of its own.
                    Intent lockIntent = new Intent(context, LockScreenActivity.class);
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockIntent);
                    break;
                case Intent.ACTION_USER_PRESENT://解锁
                    Log.e(TAG, "解锁手机");
                    break;
                default:
                    break;
            }
        }
    }

}
