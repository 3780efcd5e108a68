/*
 * Checks mobile and Wi-Fi connectivity on every broadcast and posts true under "network_connected"
 * when either one is connected.
 */
package com.dorronor.shbstaff.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.simple.eventbus.EventBus;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only the connected case posts anything; losing the network sends nothing, and a null
        // NetworkInfo counts as not connected.
        if ((mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected())) {//判断是否有网络
            EventBus.getDefault().post(true,"network_connected");
        }
    }
}
