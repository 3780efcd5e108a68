// Stand-in for the cloud push SDK's service helper: no push server; account, tags, aliases and the push switch live in memory, fed by the calls, and messages are delivered as broadcasts to the app's MessageReceiver.
package com.alibaba.sdk.android.push.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.PushCallback;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.remote.AmsClient;
import com.alibaba.sdk.android.push.remote.PushApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import ams.base.common.core.runtime.support.device.DeviceInfo;
import ams.base.common.core.runtime.support.logging.Logger;
import ams.identity.device.UtdidHelper;

final class CloudPushHelper {
    private static final Set<String> tags = new LinkedHashSet<>();
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static boolean pushOn = true;
    private static int[] doNotDisturb;
    private static int notificationStyle;
    private static int pushMode;
    private static Class<?> intentService;
    private static Bitmap largeIcon;
    private final Context context;

    CloudPushHelper(Context context) {
        this.context = context.getApplicationContext();
        PushApi.context = this.context;
    }

    boolean isReady() {
        return AmsClient.getInstance().getDeviceId() != null;
    }

    /**
     * The window is only stored. The SDK silences notifications during those hours, but neither
     * delivery method here checks the window.
     */
    void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, PushCallback callback) {
        doNotDisturb = new int[]{startHour, startMinute, endHour, endMinute};
        success(callback, Arrays.toString(doNotDisturb));
    }

    /** Delivers a message to the app's receiver, unless push is paused or stopped. */
    void dispatchMessage(CPushMessage message) {
        if (pushOn) {
            context.sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE).setPackage(context.getPackageName())
                    .putExtra("messageId", message.getMessageId()).putExtra("title", message.getTitle())
                    .putExtra("content", message.getContent()));
        }
    }

    /** Delivers a message to the app's receiver as a notification, unless push is paused or stopped. */
    void sendNotice(CPushMessage message) {
        if (pushOn) {
            context.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(context.getPackageName())
                    .putExtra("title", message.getTitle()).putExtra("summary", message.getContent()));
        }
    }

    void pausePush() {
        pushOn = false;
    }

    void resetPush() {
        pushOn = true;
    }

    static String getDeviceIdFromContext(Context context) {
        return UtdidHelper.getUtdid(context);
    }

    static String getDeviceId() {
        return AmsClient.getInstance().getDeviceId();
    }

    static void setAppKey(String appKey) {
        DeviceInfo.getInstance().setAppKey(appKey);
    }

    static void setAppSecret(String appSecret) {
        DeviceInfo.getInstance().setAppSecret(appSecret);
    }

    static void bindAccount(String account, PushCallback callback) {
        PushApi.saveAccount(account);
        success(callback, account);
    }

    static void unbindAccount(String account, PushCallback callback) {
        removeAccount(account, callback);
    }

    static void removeAccount(String account, PushCallback callback) {
        if (account != null && account.equals(PushApi.getAccount())) {
            PushApi.saveAccount("");
        }
        success(callback, account);
    }

    static void queryAccounts(PushCallback callback) {
        success(callback, PushApi.getAccount());
    }

    /**
     * The target and the alias are ignored, and all tags go into one in-memory set. In the SDK,
     * the target chooses whether the device, the account or an alias is tagged.
     */
    static synchronized void bindTag(int target, String[] tagList, String alias, PushCallback callback) {
        tags.addAll(Arrays.asList(tagList));
        success(callback, String.join(",", tags));
    }

    static synchronized void unbindTag(int target, String[] tagList, String alias, PushCallback callback) {
        tags.removeAll(Arrays.asList(tagList));
        success(callback, String.join(",", tags));
    }

    /** Answers {"account": ..., "tags": "a,b", "aliases": "c,d"}. */
    static synchronized void queryUserInfo(PushCallback callback) {
        try {
            success(callback, new JSONObject().put("account", PushApi.getAccount())
                    .put("tags", String.join(",", tags)).put("aliases", String.join(",", aliases)).toString());
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure("-1", e.getMessage());
            }
        }
    }

    static synchronized void removeAlias(String alias) {
        aliases.remove(alias);
    }

    static void unbindAlias(String alias, PushCallback callback) {
        removeAlias(alias);
        success(callback, alias);
    }

    static void getPushStatus(PushCallback callback) {
        success(callback, pushOn ? "on" : "off");
    }

    static void turnOnDebug(boolean pushDebug) {
        Logger.level = pushDebug ? 0 : 1;
    }

    static void setIntentService(Class<?> service) {
        intentService = service;
    }

    static void setNotificationStyle(int style) {
        notificationStyle = style;
    }

    static void setPushMode(int mode, PushCallback callback) {
        pushMode = mode;
        success(callback, String.valueOf(mode));
    }

    static void turnOnPushChannel(PushCallback callback) {
        pushOn = true;
        success(callback, "on");
    }

    /**
     * This only turns delivery off. The context is ignored and no push service is stopped, unlike
     * in the SDK.
     */
    static void stopService(Context context) {
        pushOn = false;
    }

    static void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    private static void success(PushCallback callback, String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
