// Stand-in for the cloud push SDK's service interface, with the calls CloudPushServiceImpl implements.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public interface CloudPushService {
    void init(Context context, PushCallback callback);

    void initCloudChannel(Context context, String appKey, String appSecret, PushCallback callback);

    void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, PushCallback callback);

    String getDeviceIdFromContext();

    String getDeviceId();

    void setAppKey(String appKey);

    void setAppSecret(String appSecret);

    void bindAccount(String account, PushCallback callback);

    void unbindAccount(String account, PushCallback callback);

    void removeAccount(String account, PushCallback callback);

    void queryAccounts(PushCallback callback);

    void bindTag(int target, String[] tags, String alias, PushCallback callback);

    void unbindTag(int target, String[] tags, String alias, PushCallback callback);

    void queryTags(PushCallback callback);

    void removeAlias(String alias);

    void queryAliases(PushCallback callback);

    void queryUserInfo(PushCallback callback);

    void unbindAlias(String alias, PushCallback callback);

    void getPushStatus(PushCallback callback);

    void setLogLevel(int level);

    void turnOnDebug(boolean pushDebug);

    void setIntentService(Class intentService);

    void dispatchMessage(CPushMessage pushMessage);

    void setNotificationStyle(int style);

    void setPushMode(int mode, PushCallback callback);

    void turnOnPushChannel(PushCallback callback);

    void pausePush();

    void resetPush();

    void stopService();

    void sendNotice(CPushMessage pushMessage);

    void setNotificationLargeIcon(Bitmap largeIcon);
}
