/*
 * Reacts to push messages by playing a sound and, for some message types, showing a system-alert
 * dialog. When a notification arrives, onNotification takes the MediaPlayer shared through BaseApplication and
 * passes the extras map to playOrderSound. That method reads type, order_id and from, picks an
 * asset and opens the matching dialog. Order dialogs reuse a CallDialog shared through
 * BaseApplication, and their buttons either cancel or grab the order through ShahuniaoApi, or open
 * MainActivity. The fields type, orderId, from, context and mediaPlayer carry state from one
 * message to the next and are overwritten by each new one. The other callbacks only log.
 */
package com.dorronor.shbstaff.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.StaffCallback;

import java.io.IOException;
import java.util.Map;

import org.simple.eventbus.EventBus;

import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {
    private static final String TAG = "MyReceiver";
    private MediaPlayer mediaPlayer;
    /**
     * The descriptor of the current message's sound; playOrderSound clears it for each message and
     * closes it once the player has it.
     */
    AssetFileDescriptor soundFile = null;
    private String callTitle;
    private CallDialog callDialog;
    private NotificationManager notificationManager;
    /**
     * Starts empty, so nothing is played until a message supplies a type. A later message without
     * an extras map clears it.
     */
    String type = "";
    String orderId;
    String from;
    private Context context;

    /**
     * Shows the shared order dialog. With isForceOpen, a dialog already on screen is dismissed and
     * cleared, and the instance is fetched again before being filled in, so a forced message
     * always takes over. Without isForceOpen, a visible dialog is left alone and the new message
     * shows nothing. Example: a newOrder that arrives while a paiOrder dialog is open gets no
     * dialog, but a paiOrder replaces an open newOrder dialog.
     */
    private void showOrderDialog(final String type, final String orderId, boolean isForceOpen, String content, String btnLeft, String btnRight) {
        callDialog = BaseApplication.getCallDialog();
        if (isForceOpen) {
            if (callDialog.isShowing()) {
                callDialog.dismiss();
                BaseApplication.clearCallDialog();
                callDialog = BaseApplication.getCallDialog();
            }
            setupCallDialog(type, orderId, content, btnLeft, btnRight);
        } else {
            if (!callDialog.isShowing()) {
                setupCallDialog(type, orderId, content, btnLeft, btnRight);
            }
        }
    }

    /**
     * Fills in the title, text and both buttons of the shared dialog and shows it if it is hidden.
     * The handlers capture type and orderId as parameters, so a later message that changes the
     * fields does not change what an open dialog acts on. For paiOrder the left button cancels the
     * order and the right button grabs it. For newOrder only the right button acts, opening
     * MainActivity with type newOrder.
     */
    private void setupCallDialog(final String type, final String orderId, String content, String btnLeft, String btnRight) {
        if (callDialog != null) {
            callDialog.setTitleText(callTitle)
                    .setContent(content)
                    .setLeftButton(btnLeft, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons first dismiss the dialog and clear it from
                            // BaseApplication, then act on the order.
                            if (callDialog != null && callDialog.isShowing()) {
                                callDialog.dismiss();
                                BaseApplication.clearCallDialog();
                            }
                            if (type.equals("paiOrder")) {
                                cancelOrder("staff/waimai/order/cancel", orderId);
                            }
                        }
                    }).setRightButton(btnRight, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callDialog != null && callDialog.isShowing()) {
                        callDialog.dismiss();
                        BaseApplication.clearCallDialog();
                    }
                    if (type.equals("paiOrder")) {
                        grabOrder("staff/waimai/order/qiang", orderId);
                    } else if (type.equals("newOrder")) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("type", "newOrder");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            });
            // Back presses and outside touches cannot close the dialog, so one of the two buttons
            // must be pressed.
            callDialog.setCanceledOnTouchOutside(false);
            callDialog.setCancelable(false);
            if (callDialog != null && !callDialog.isShowing()) {
                // TYPE_SYSTEM_ALERT (TYPE_APPLICATION_OVERLAY from 8.0) lets the dialog appear over
                // other apps even though a receiver has no activity window; it needs the
                // draw-over-other-apps permission.
                callDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                callDialog.show();
            }
        }
    }

    /**
     * Copies the message extras into the fields. Then, if a type is known, it stops and resets the
     * player and picks the dialog and asset for that type. newOrder shows a non-forced order
     * dialog, cuiOrder shows an urge dialog, and paiOrder shows a forced order dialog. newMsg and
     * cancelOrder only play a sound.
     */
    private void playOrderSound(Context context, Map<String, String> map, String title, String message) {
        // Runs before the map is checked, so it happens for every message, including one without
        // extras.
        EventBus.getDefault().post("0", "new_order");

        type = "";
        if (map != null) {
            Log.e("MyReceiver", "message: " + message);
            try {
                type = map.get("type");
                orderId = map.get("order_id");
                from = map.get("from");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(type)) {
                // setDataSource needs the player in the idle state, and reset returns it there
                // from any state. The stop call first ends a sound that is still playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                soundFile = null;
                Log.e("MyReceiver", "type: " + type);
                if ("newOrder".equals(type)) {
                    showOrderDialog(type, orderId, false, context.getString(R.string.骑手来单啦), context.getString(R.string.取消), context.getString(R.string.查看));
                    // openFd works only on assets stored uncompressed in the APK; that storage is
                    // what gives the descriptor a start offset and a length.
                    soundFile = context.getAssets().openFd("neworder.mp3");
                } else if (type.equals("newMsg")) {
                    soundFile = context.getAssets().openFd("newmsg.mp3");
                } else if (type.equals("cancelOrder")) {
                    soundFile = context.getAssets().openFd("cancelorder.mp3");
                } else if (type.equals("cuiOrder")) {
                    showUrgeDialog(orderId, from, context);
                    soundFile = context.getAssets().openFd("cuiorder.mp3");
                } else if (type.equals("paiOrder")) {
                    showOrderDialog(type, orderId, true, context.getString(R.string.系统派单), context.getString(R.string.拒接), context.getString(R.string.接单));
                    soundFile = context.getAssets().openFd("paiorder.mp3");
                }
                if (soundFile != null) {
                    // The asset sits inside the APK file, so the player gets the offset and length
                    // to read only that asset's bytes.
                    mediaPlayer.setDataSource(soundFile.getFileDescriptor(), soundFile.getStartOffset(), soundFile.getLength());
                    soundFile.close();
                    // prepare is synchronous and blocks the calling thread until the short asset
                    // is ready.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body with order_id to the given endpoint. A response error of "0" shows the
     * success toast, and any other code shows the server's message. Failures reported to onFailure
     * are dropped.
     */
    private void cancelOrder(String url, String orderId) {
        try {
            JSONObject body = new JSONObject();
            body.put("order_id", orderId);
            ShahuniaoApi.requestStaff(url, body.toString(), new StaffCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        ToastUtils.showToastRes(BaseApplication.getAppContext(), R.string.弃单成功2);
                    } else {
                        ToastUtils.showToast(BaseApplication.getAppContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request shape as cancelOrder. On success it opens MainActivity in a new task
     * with type paiOrder, then shows the toast. It reads the context field when the reply arrives,
     * so it uses whatever context onNotification saved most recently.
     */
    private void grabOrder(String url, String orderId) {
        try {
            JSONObject body = new JSONObject();
            body.put("order_id", orderId);
            ShahuniaoApi.requestStaff(url, body.toString(), new StaffCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "paiOrder");
                        context.startActivity(intent);
                        ToastUtils.showToastRes(BaseApplication.getAppContext(), R.string.抢单成功2);
                    } else {
                        ToastUtils.showToast(BaseApplication.getAppContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only when both orderId and from are non-empty. Unlike the order dialogs, it
     * builds a new CallDialog each time, so separate urge messages each get their own dialog.
     */
    private void showUrgeDialog(final String orderId, final String from, final Context context) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(from)) {
            final CallDialog dialog = new CallDialog(context);
            dialog.setContent(context.getString(R.string.用户正在催单))
                    .setTitleText(callTitle)
                    .setLeftButton(context.getString(R.string.取消), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).setRightButton(context.getString(R.string.查看), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = MainActivity.newIntent(context, orderId, from);
                    // setFlags replaces any flags that newIntent may have set with
                    // FLAG_ACTIVITY_NEW_TASK alone, which a start from a receiver context
                    // requires.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }
    }

    /**
     * Only logs the title, summary and raw extras.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }

    /**
     * Only logs the id, title and content of the push message.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver",
                "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " +
                        cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * The entry point that drives sounds and dialogs. It saves the context used later by the
     * button handlers and grabOrder, takes the shared player, then delegates.
     */
    @Override
    public void onNotification(Context context, String title, String message, Map<String, String> map) {
        this.context = context;
        callTitle = title;
        mediaPlayer = BaseApplication.getMediaPlayer();
        playOrderSound(context, map, title, message);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType,
                     String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" +
                extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }


}
