/*
 * Receives JPush broadcasts and turns each one into local alerts for the staff app. onReceive
 * either stores the registration ID (after the first run also starting RegisterService), or stores a fresh TextToSpeech,
 * the shared MediaPlayer and the receiving context in fields before passing the extras bundle to
 * handleNotification. handleNotification shows a top toast, parses the JSON extras into
 * messageType, lastOrderId and fromSource, and plays an asset sound chosen by messageType. If
 * Global.speech is set, it also speaks the alert text a second later. The dialog and order helpers
 * read alertText and appContext, so onReceive must have set them first; onInit finishes the speech
 * setup asynchronously.
 */
package com.dorronor.shbstaff.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import e.h.c.d.StaffCallback;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.RegisterService;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;
import com.shahuniao.waimaistaff.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcast extends BroadcastReceiver implements TextToSpeech.OnInitListener {
    private static final String TAG = "MyReceiver";
    /**
     * Dialog obtained from BaseApplication; after a dismissal it is cleared there, so the next
     * getCallDialog call hands out a different one.
     */
    private CallDialog callDialog;
    /**
     * Reassigned only when messageType matches a listed type, so an unmatched type leaves the
     * previous value in place.
     */
    AssetFileDescriptor alertSound = null;
    private MediaPlayer mediaPlayer;
    private NotificationManager notificationManager;
    /**
     * Recreated on every non-registration broadcast, after the last one is shut down (the field is
     * shared by all instances of the receiver); its language is set in onInit, and only after a
     * successful start.
     */
    private static TextToSpeech tts;
    /**
     * Alert body of the latest push, used both as dialog content and as the spoken text.
     */
    private String alertText;
    /**
     * Context from the latest onReceive; the button handlers use it to start MainActivity.
     */
    private Context appContext;
    String fromSource;
    /**
     * Starts as "" so no sound plays until extras supply a type; it is never cleared, so empty or
     * invalid extras keep the previous value.
     */
    String messageType = "";
    String lastOrderId;

    /**
     * With replace true, a dialog that is already showing is dismissed and swapped for a new one
     * before being filled. With replace false, a showing dialog is left as it is and the new push
     * gets no dialog. Example: replace=false while an earlier order's dialog is open keeps that
     * order's buttons.
     */
    private void showCallDialog(final String type, final String orderId, final boolean replace, String titleText, String leftButtonText, String rightButtonText) {
        callDialog = BaseApplication.getCallDialog();
        if (replace) {
            if (callDialog.isShowing()) {
                callDialog.dismiss();
                BaseApplication.clearCallDialog();
                // Re-fetched after clearing, so callDialog no longer refers to the dismissed
                // instance.
                callDialog = BaseApplication.getCallDialog();
            }
            setupCallDialog(type, orderId, titleText, leftButtonText, rightButtonText);

        } else {
            if (!callDialog.isShowing()) {
                setupCallDialog(type, orderId, titleText, leftButtonText, rightButtonText);
            }
        }
    }

    /**
     * Content is alertText, the title is titleText, leftButtonText labels the left button and
     * rightButtonText the right one. For paiOrder the left button cancels the order and the right one grabs it.
     * For newOrder the right button opens MainActivity with type newOrder and the left one only
     * dismisses.
     */
    private void setupCallDialog(final String type, final String orderId, String titleText, String leftButtonText, String rightButtonText) {
        if (callDialog != null) {
            callDialog.setContent(alertText)
                    .setTitleText(titleText)
                    .setLeftButton(leftButtonText, view -> {
                        // Each button dismisses the dialog and clears the cached one before
                        // acting, so the next push builds a new dialog.
                        if (callDialog != null && callDialog.isShowing()) {
                            callDialog.dismiss();
                            BaseApplication.clearCallDialog();
                        }

                        if (type.equals("paiOrder")) {
                            cancelOrder("staff/waimai/order/cancel", orderId);// 取消订单
                        }
                    })
                    .setRightButton(rightButtonText, view -> {
                        if (callDialog != null && callDialog.isShowing()) {
                            callDialog.dismiss();
                            BaseApplication.clearCallDialog();
                        }
                        if (type.equals("paiOrder")) {
                            grabOrder("staff/waimai/order/qiang", orderId); // 抢单
                        } else if (type.equals("newOrder")) {
                            Intent intent = new Intent();
                            intent.setClass(appContext, MainActivity.class);

                            intent.putExtra("type", "newOrder");
                            // NEW_TASK is required because appContext is a receiver context, not
                            // an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        }
                    });
            // For paiOrder, setLeftButton is called a second time, with the 查看 label and
            // openOrderActivity as the handler.
            if ("paiOrder".equals(type)) {
                callDialog.setLeftButton(appContext.getString(R.string.查看), view -> openOrderActivity(view));
            }
            callDialog.setCanceledOnTouchOutside(true);
            callDialog.setCancelable(true);
            if (callDialog != null) {
                callDialog.show();
            }
        }
    }

    /**
     * Navigates only while the dialog is still showing; if it was already dismissed, the click
     * does nothing.
     */
    private void openOrderActivity(View view) {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            BaseApplication.clearCallDialog();
            Intent intent = new Intent();
            intent.setClass(appContext, MainActivity.class);

            intent.putExtra("type", "newOrder");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    private void handleNotification(Context context, Bundle bundle) {
        // 读取推送的通知内容及附加字段。
        alertText = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String message = bundle.getString("cn.jpush.android.ALERT");
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        try {
            // The toast needs both title and message; any exception while building it is caught,
            // so sound and speech still run.
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                MessageToast.showMessageToast(context, title, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post("0", "new_order");

        if (!TextUtils.isEmpty(extras)) {
            Log.e(TAG, "extras: " + extras);
            Log.e(TAG, "message: " + alertText);
            JSONObject jsonObject = null;
            // A parse error is caught and leaves messageType, lastOrderId and fromSource at their
            // earlier values.
            try {
                jsonObject = new JSONObject(extras);
                // Missing keys give "" instead of throwing; for example {"type":"newOrder"} sets
                // lastOrderId and fromSource to "".
                messageType = jsonObject.has("type") ? jsonObject.getString("type") : ""; // 消息类型
                lastOrderId = jsonObject.has("order_id") ? jsonObject.getString("order_id") : ""; // 订单id
                fromSource = jsonObject.has("from") ? jsonObject.getString("from") : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            if (!TextUtils.isEmpty(messageType)) {
                // Stopping and then resetting returns the shared player to the idle state, which
                // MediaPlayer requires before setDataSource accepts a new source.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                Log.e(TAG, "type: " + messageType);
                // 按消息类型选择提示音
                if ("newOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("neworder.mp3");
                } else if ("newMsg".equals(messageType)) {
                    alertSound = context.getAssets().openFd("newmsg.mp3");
                } else if ("cancelOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("cancelorder.mp3");
                } else if ("cuiOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("cuiorder.mp3");
                } else if ("paiOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("paiorder.mp3");
                } else if ("platagree".equals(messageType)) {
                    alertSound = context.getAssets().openFd("platagree.mp3");
                } else if ("shopagree".equals(messageType)) {
                    alertSound = context.getAssets().openFd("shopagree.mp3");
                } else if ("timeoutOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("timeoutOrder.mp3");
                } else if ("transferOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("transferOrder.mp3");
                } else if ("tuiOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("tuiOrder.mp3");
                } else if ("ycOrder".equals(messageType)) {
                    alertSound = context.getAssets().openFd("ycOrder.mp3");
                }
                if (alertSound != null) {
                    // Offset and length are passed because an asset descriptor points into the
                    // packaged file; prepare is synchronous, so start can follow directly.
                    mediaPlayer.setDataSource(alertSound.getFileDescriptor(), alertSound.getStartOffset(), alertSound.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            }
        } catch (IOException e) {
            // If openFd cannot open the asset for a listed type, the IOException skips playback
            // but does not stop the speech step.
            e.printStackTrace();
        }
        // Speech runs on a new Timer thread 1000 ms later, and the timer ends after it; QUEUE_FLUSH
        // drops anything the engine was still saying.
        if (Global.speech) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (tts != null) {
                        tts.setPitch(1);//音调
                        tts.speak(alertText, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    timer.cancel();
                }
            }, 1000);
        }
    }

    /**
     * Posts {"order_id": orderId} to url. Error "0" shows the 弃单成功2 toast; any other code shows
     * the server's message. Exceptions while building or sending the request are caught and
     * printed.
     */
    private void cancelOrder(String url, String orderId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            ShahuniaoApi.requestStaff(url, jsonObject.toString(), new StaffCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        ToastUtils.showToastRes(BaseApplication.getAppContext(), R.string.弃单成功2);
                    } else {
                        ToastUtils.showToast(BaseApplication.getAppContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request shape as cancelOrder. On error "0" it opens MainActivity with type
     * paiOrder in a new task, then shows the 抢单成功2 toast.
     */
    private void grabOrder(String url, String orderId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            ShahuniaoApi.requestStaff(url, jsonObject.toString(), new StaffCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(appContext, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "paiOrder");
                        appContext.startActivity(intent);
                        ToastUtils.showToastRes(BaseApplication.getAppContext(), R.string.抢单成功2);
                    } else {
                        ToastUtils.showToast(BaseApplication.getAppContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its own CallDialog rather than the shared one, and returns without showing anything
     * when orderId or from is empty.
     */
    private void showUrgeDialog(final String orderId, final String from, final Context context) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(from)) {
            return;
        }
        final CallDialog dialog = new CallDialog(context);
        dialog.setTitleText(context.getString(R.string.用户正在催单));
        dialog.setContent(alertText);

        dialog.setLeftButton(context.getString(R.string.取消), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton(context.getString(R.string.查看), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = MainActivity.newIntent(context, orderId, from);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // 8.0 及以上使用 TYPE_APPLICATION_OVERLAY，以下使用 TYPE_SYSTEM_ALERT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Either window type lets the dialog appear from a receiver context over other apps;
            // both need the draw-over-other-apps permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /**
     * True only when the first task from getRunningTasks has a top activity in this package; a
     * null context, an empty list or a null topActivity give false.
     */
    public boolean isAppOnTop(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am
                    .getRunningTasks(20);
            if (taskList.size() > 0) {
                ComponentName temp = taskList.get(0).topActivity;
                if (temp != null
                        && temp.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onInit(int status) {
        // The language is set only on SUCCESS; on failure nothing is configured.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINA);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registration broadcasts store the ID in Api.registrationID and raise no alert;
        // RegisterService is started only when Hawk.get("is_first_enter", TRUE) is false.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Api.registrationID = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
            if (!com.orhanobut.hawk.Hawk.get("is_first_enter", Boolean.TRUE).booleanValue()) {
                context.startService(new Intent(context, RegisterService.class));
            }
            return;
        }
        // A new TextToSpeech is built for each broadcast, with this receiver as the listener whose
        // onInit sets the language; the last one is shut down first.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(BaseApplication.appContext.getApplicationContext(), this);
        if (notificationManager == null) {
            notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        }
        appContext = context;
        Bundle bundle = intent.getExtras();
        // The player is shared through BaseApplication, so handleNotification stops a sound still
        // playing from an earlier push.
        mediaPlayer = BaseApplication.getMediaPlayer();
        handleNotification(context, bundle);
    }
}
