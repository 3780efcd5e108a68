// Stand-in for JPush's JPushMessageReceiver: a broadcast with action cn.jpush.android.intent.NOTIFICATION_RECEIVED reaches onNotifyMessageArrived.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Gets an empty message, unlike JPush, which fills in the notification's content.
            onNotifyMessageArrived(context, new NotificationMessage());
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
