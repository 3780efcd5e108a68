// Stand-in for the cloud push SDK's remote API front, with what the remote callbacks use: error and timing logs, the bound account, the response cache.
package com.alibaba.sdk.android.push.remote;

import android.content.Context;

import shared.base.common.android.sdk.utils.logging.Logger;

public final class PushApi {
    static Logger LOG = Logger.getLogger("MPS:PushApi");
    /** Set by CloudPushHelper when it is created. */
    public static Context context;
    private static String account = "";
    final ResponseCache cache = new ResponseCache();

    static void reportError(String errorCode, String errorMessage, String path) {
        LOG.info("[AMS]" + path + " failed, errorCode:" + errorCode + " errorMsg:" + errorMessage);
    }

    static void recordTiming(String path, long millis) {
        LOG.debug("[AMS]" + path + " took " + millis + "ms");
    }

    public static synchronized void saveAccount(String value) {
        account = value;
    }

    public static synchronized String getAccount() {
        return account;
    }

    static void storeCache(PushApi owner, int type, String value) {
        owner.cache.put(type, value);
    }
}
