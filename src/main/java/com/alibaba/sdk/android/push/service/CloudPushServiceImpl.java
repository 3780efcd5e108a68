/*
 * Gives the push SDK one shared entry point: each call first checks the shared enabled flag, which
 * the CrashLimitListener registered in start can clear. When the flag is off, callers get a
 * CONTINOUS_CRASH failure, a null, or nothing at all. Otherwise the call makes sure a
 * CloudPushHelper exists and forwards to it, mostly through static CloudPushHelper methods, so the
 * instance mainly acts as a readiness gate. init and initCloudChannel wire up AmsClient,
 * PushManager and PushInitializer through initService. Only start writes the context field, so
 * calls that read it should follow start.
 */
package com.alibaba.sdk.android.push.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.PushCallback;
import com.alibaba.sdk.android.push.common.code.ApiResultCode;
import com.alibaba.sdk.android.push.core.PushManager;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.remote.AmsClient;
import com.alibaba.sdk.android.push.setup.PushInitializer;
import com.taobao.accs.utl.ALog;

import ams.base.common.core.runtime.support.device.DeviceInfo;
import ams.base.common.core.runtime.support.logging.Logger;
import ams.identity.device.UtdidHelper;
import net.channel.util.ChannelLog;

import org.android.spdy.SpdyAgent;

public final class CloudPushServiceImpl implements CloudPushService {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns this
     * object.
     */
    private static CloudPushServiceImpl instance = new CloudPushServiceImpl();
    /**
     * Written only by start and read by ensureHelper, getDeviceIdFromContext and stopService;
     * before start it is null.
     */
    private Context context;

    /**
     * Built lazily by start, init, initCloudChannel or ensureHelper and never replaced afterwards,
     * so the context of whichever call runs first is the one the helper keeps.
     */
    private CloudPushHelper helper;
    /**
     * Package-private so CrashLimitListener can flip it; every interface method checks it first,
     * while start and isServiceReady ignore it.
     */
    boolean enabled = true;
    /**
     * Package-visible and static so CrashLimitListener can log under the same tag.
     */
    static Logger log = Logger.getLogger("MPS:CloudPushService");

    public static CloudPushServiceImpl getInstance() {
        return instance;
    }

    /**
     * Calling start again overwrites the stored context but keeps the existing helper, and it
     * passes a new CrashLimitListener on every call.
     */
    public final void start(Context context) {
        log.debug("[AMS]Initialize Mobile Push service...");
        this.context = context;
        if (helper == null) {
            helper = new CloudPushHelper(context);
        }
        // 加入push崩溃熔断，防止push崩溃。
        PushManager.getInstance(context).setCrashLimitListener(new CrashLimitListener(this));
    }

    /**
     * Called from init, which already holds this lock, and from initCloudChannel, which does not.
     * The app key is handed to PushManager before start so it is already set when PushManager
     * starts.
     */
    private synchronized void initService(Context context, PushCallback callback) {
        log.info("load utdid: " + UtdidHelper.getUtdid(context));
        AmsClient.getInstance().init(callback);
        PushManager.getInstance(context).setAppKey(DeviceInfo.getInstance().getAppKey());
        PushManager.getInstance(context).start();
        // DeviceInfo is read again rather than cached, so PushInitializer receives whatever key
        // and secret it holds after PushManager.start returns.
        initDeviceInfo(context, DeviceInfo.getInstance().getAppKey(), DeviceInfo.getInstance().getAppSecret());
    }

    /**
     * Gives PushInitializer the credentials first, then the PushManager obtained for the same
     * context.
     */
    private synchronized void initDeviceInfo(Context context, String appKey, String appSecret) {
        PushInitializer.getInstance().init(context, appKey, appSecret);
        PushInitializer.getInstance().setPushManager(PushManager.getInstance(context));
    }

    /**
     * Falls back to the context stored by start; if neither start nor an init call has run, helper
     * stays null and callers log and return, without calling their callback.
     */
    private void ensureHelper() {
        if (helper == null && context != null) {
            this.helper = new CloudPushHelper(context);
        }
    }

    @Override
    public synchronized void init(Context ctx, PushCallback callback) {
        if (ctx == null) {
            log.warn("context null");
            return;
        }
        if (helper == null) {
            helper = new CloudPushHelper(ctx);
        }
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                // The result code's numeric value is turned into a string for onFailure; every
                // method that takes a callback repeats this same failure report.
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        initService(ctx, callback);
    }

    @Override
    public final void initCloudChannel(Context applicationContext, String appKey, String appSecret,
                                       PushCallback callback) {
        if (applicationContext == null) {
            log.warn("context null");
            return;
        }
        if (helper == null) {
            helper = new CloudPushHelper(applicationContext);
        }
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        CloudPushHelper.setAppKey(appKey);
        CloudPushHelper.setAppSecret(appSecret);
        initService(applicationContext, callback);
    }

    @Override
    public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        // When the helper still cannot be built, the method returns without calling the callback,
        // so the caller gets neither success nor failure.
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        helper.setDoNotDisturb(startHour, startMinute, endHour, endMinute, callback);
    }

    @Override
    public String getDeviceIdFromContext() {
        if (!enabled) {
            log.warn("push disabled");
            return null;
        }

        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return null;
        }
        return CloudPushHelper.getDeviceIdFromContext(context);
    }

    @Override
    public String getDeviceId() {
        if (!enabled) {
            log.warn("push disabled");
            return null;
        }

        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return null;
        }
        return CloudPushHelper.getDeviceId();
    }

    @Override
    public void setAppKey(String appKey) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.setAppKey(appKey);
    }

    @Override
    public void setAppSecret(String appSecret) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.setAppSecret(appSecret);
    }

    @Override
    public void bindAccount(String account, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.bindAccount(account, callback);
    }

    @Override
    public void unbindAccount(String account, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.unbindAccount(account, callback);
    }

    @Override
    public void removeAccount(String account, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.removeAccount(account, callback);
    }

    @Override
    public void queryAccounts(PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.queryAccounts(callback);
    }

    @Override
    public void bindTag(int target, String[] tags, String alias, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.bindTag(target, tags, alias, callback);
    }

    @Override
    public void unbindTag(int target, String[] tags, String alias, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.unbindTag(target, tags, alias, callback);
    }

    @Override
    public void queryTags(PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.queryUserInfo(new TagCallback(helper, callback));
    }

    @Override
    public void removeAlias(String alias) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.removeAlias(alias);
    }

    @Override
    public void queryAliases(PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.queryUserInfo(new AliasCallback(helper, callback));
    }

    @Override
    public void queryUserInfo(PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.queryUserInfo(callback);
    }

    @Override
    public void unbindAlias(String alias, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.unbindAlias(alias, callback);
    }

    @Override
    public void getPushStatus(PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.getPushStatus(callback);
    }

    @Override
    public void setLogLevel(int level) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        Logger.level = level;
        // 打开网络库日志
        if (level == -1) {
            ALog.setPrintLog(false);
            ChannelLog.setEnabled(false);
            SpdyAgent.enableDebug = false;
        } else if (level == 0 || level == 2 || level == 1) {
            ALog.setPrintLog(true);
            ChannelLog.setEnabled(true);
            SpdyAgent.enableDebug = true;
        }
    }

    /**
     * Turn on debugging
     */

    @Override
    public void turnOnDebug(boolean pushDebug) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        CloudPushHelper.turnOnDebug(pushDebug);
    }

    @Override
    public void setIntentService(Class intentService) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.setIntentService(intentService);
    }

    @Override
    public void dispatchMessage(CPushMessage pushMessage) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        helper.dispatchMessage(pushMessage);
    }

    @Override
    public void setNotificationStyle(int style) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.setNotificationStyle(style);
    }

    @Override
    public void setPushMode(int mode, PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.setPushMode(mode, callback);
    }

    @Override
    public void turnOnPushChannel(PushCallback callback) {
        if (!enabled) {
            log.warn("push disabled");
            if (callback != null) {
                ApiResultCode resultCode = ApiResultCode.CONTINOUS_CRASH;
                callback.onFailure(String.valueOf(resultCode.getCode()), resultCode.getMessage());
            }
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.turnOnPushChannel(callback);
    }

    @Override
    public void pausePush() {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        helper.pausePush();
    }

    @Override
    public void resetPush() {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        helper.resetPush();
    }

    @Override
    public void stopService() {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.stopService(context);
    }

    @Override
    public void sendNotice(CPushMessage pushMessage) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        helper.sendNotice(pushMessage);
    }

    @Override
    public void setNotificationLargeIcon(Bitmap largeIcon) {
        if (!enabled) {
            log.warn("push disabled");
            return;
        }
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return;
        }
        CloudPushHelper.setLargeIcon(largeIcon);
    }

    /**
     * Skips the enabled check, so it still reports the helper's readiness after the crash limit
     * has disabled push. It returns false when no helper can be built.
     */
    public boolean isServiceReady() {
        ensureHelper();
        if (helper == null) {
            log.warn("cloudpush service helper null");
            return false;
        }
        return helper.isReady();
    }

}
