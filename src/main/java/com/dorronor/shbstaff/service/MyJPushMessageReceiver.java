/*
 * Receives notification arrivals from the JPush SDK, lets the base class handle each one, then
 * only logs it; no other callback is overridden.
 */
package com.dorronor.shbstaff.service;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "jyw";

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);

        Log.d(TAG, "onNotifyMessageArrived: 收到一条消息...");
    }


}
