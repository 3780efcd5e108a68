package com.dorronor.shbstaff.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives AlarmService's one-minute alarm and starts AlarmService again, which sets the next
 * alarm, so the alarm repeats every minute.
 */
public class AlarmReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, AlarmService.class));
    }
}
