/*
 * Schedules a one-shot wake-up alarm every time the service is started: each start command asks
 * AlarmManager to send a broadcast to AlarmReceive one minute later on the elapsed-realtime clock,
 * waking the device if it is asleep. Binding is not supported.
 */
package com.dorronor.shbstaff.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

/**
 * AlarmManager 长时间计时
 */
public class AlarmService extends Service {

    /**
     * One minute in milliseconds (60 * 1000 = 60000), which fits an int and is widened to long
     * when added to the clock value.
     */
    private static final int INTERVAL_MS = 60 * 1000;
    private static final int REQUEST_CODE = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("AlarmService", "onStartCommand: ");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Holds an absolute trigger time, not a length. It is the time since boot plus 60000 ms,
        // so a reading of 500000 gives 560000.
        long triggerAtMillis = SystemClock.elapsedRealtime() + INTERVAL_MS;
        Intent alarmIntent = new Intent(this, AlarmReceive.class);
        // The fixed request code and FLAG_UPDATE_CURRENT make every start reuse the same
        // PendingIntent, so each set call replaces the pending alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pi);
        return super.onStartCommand(intent, flags, startId);
    }
}
