/*
 * Keeps a foreground service that tracks location and reports each fix to the server. onCreate
 * starts the location client with this service as listener and posts a notification that opens
 * MainActivity. Every successful fix after the first goes to uploadPosition along with the last
 * dateline the server returned. A reply with a non-zero new_order broadcasts android.ijh.NEW_ORDER
 * and stores the new dateline for the next upload. onDestroy removes the notification and stops
 * location updates.
 */
package com.dorronor.shbstaff.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import common.core.location.client.LocationClient;
import common.core.location.client.LocationListener;
import common.core.location.result.LocationResult;
import common.core.factory.LocationClientFactory;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestOrderService extends Service implements LocationListener {

    public static final String TAG = RequestOrderService.class.getSimpleName();
    private LocationClient locationClient;
    /**
     * Latest successful fix. These are updated before the first-fix check, so they also hold the
     * first fix, which is never uploaded.
     */
    double latitude;
    double longitude;
    /**
     * Zero means no dateline yet, so none is added to the upload body. After that it holds the
     * dateline from the last reply that reported new orders.
     */
    long lastDateline = 0;
    /**
     * Static, so it outlives a service restart within the same process; only the first fix in the
     * process is skipped, not the first after each onCreate.
     */
    public static boolean isFirstFix = true;

    /**
     * Same channel set-up as the keep-alive service, with the id and name "orderservice". If no
     * NotificationManager is available, it stops the service and still returns the id.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @NonNull
    private synchronized String createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String name = "orderservice";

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
     * Stores the coordinates in Api.lat and Api.lng before the request, so other code sees the
     * latest position even if the upload fails. The body holds lng and lat, plus dateline once
     * lastDateline is non-zero.
     */
    private void uploadPosition(double lat, double lng) {
        JSONObject body = new JSONObject();
        Api.lat = lat;
        Api.lng = lng;
        try {
            body.put("lng", lng);
            body.put("lat", lat);
            if (lastDateline != 0) {
                body.put("dateline", lastDateline);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String entity = body.toString();
        Log.e(TAG, "requestUpdateAddress: " + entity);
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall("staff/entry/position", entity);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // Any exception while reading the reply, such as a missing data object or a
                // dateline that does not parse as a long, shows the generic error toast and is
                // written to the exception log.
                try {
                    StaffResponse data = response.body();
                    if (data.error.equals("0")) {
                        // Any new_order other than the string "0" counts as new orders. Example:
                        // new_order "2" with dateline "12345" sends the broadcast and sets
                        // lastDateline to 12345, and the next upload then includes dateline 12345.
                        if (!data.data.new_order.equals("0")) {
                            Intent intent = new Intent("android.ijh.NEW_ORDER");
                            sendBroadcast(intent);
                            lastDateline = Long.parseLong(data.data.dateline);
                            EventBus.getDefault().post(data.data.dateline, "new_order");
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    @Override
    public void onLocationReceived(LocationResult amapLocation) {
        // A failed fix with no error info is ignored; otherwise its code and message are logged.
        if (amapLocation.isLocationSuccess()) {
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            // 首次定位结果不上报
            if (isFirstFix) {
                // The first successful fix only clears the flag; the next one is the first to be
                // uploaded.
                isFirstFix = false;
            } else {
                uploadPosition(latitude, longitude);
            }
        } else {
            LocationResult.ErrorInfo errorInfo = amapLocation.getErrorInfo();
            if (errorInfo == null) {
                return;
            }
            Log.e("AmapError", "location Error, ErrCode:"
                    + errorInfo.getErrorCode() + ", errInfo:"
                    + errorInfo.getErrorMessage());
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Builds the ongoing notification: channel "orderservice" from Android O, the 工作中 text, the
     * app name and launcher icons. Tapping it opens MainActivity.
     */
    public Notification buildNotification() {
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation) //设置通知栏图标
                .setContentTitle(getString(R.string.app_name));

        Intent intent = new Intent(this, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for MainActivity
        // across rebuilds.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH).setContentText(getString(R.string.工作中)).setContentTitle(this.getString(R.string.app_name))
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        return builder.build();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The factory may return null; the service then still goes foreground but never receives
        // fixes.
        if (locationClient == null)
            locationClient = LocationClientFactory.create(getBaseContext());
        if (locationClient != null) {
            locationClient.setOnLocationChangeListener(this);
            locationClient.startLocation();
        }
        Notification notification = buildNotification();
        // Id 291 differs from the keep-alive service's 1, so both notifications can be shown at
        // once.
        startForeground(291, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification.
        stopForeground(true);
        if (locationClient != null)
            locationClient.stopLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Does no work per start. Tracking is set up once in onCreate, so repeated starts do not
        // restart location updates.
        return super.onStartCommand(intent, flags, startId);

    }
}
