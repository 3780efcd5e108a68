// Stand-in for the cloud push SDK's core manager: no channel; start opens a launch and runs the crash-limit check with the crash count from the setting push.crashCount.
package com.alibaba.sdk.android.push.core;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

import ams.base.common.core.crash.limit.CrashLimitCallback;
import shared.base.common.android.sdk.utils.runtime.LaunchInfo;
import shared.base.common.android.sdk.utils.runtime.LaunchInfoHolder;

public final class PushManager {
    private static final String TAG = "MPS:PushManager";
    /** Push stays enabled while fewer crashes than this were counted. */
    private static final int CRASH_LIMIT = 3;
    private static PushManager instance;
    private String appKey;
    private CrashLimitCallback crashLimitListener;

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Null until getInstance(Context) has run. */
    public static PushManager getInstance() {
        return instance;
    }

    public void setCrashLimitListener(CrashLimitCallback listener) {
        crashLimitListener = listener;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void start() {
        LaunchInfo launch = new LaunchInfo(UUID.randomUUID().toString());
        LaunchInfoHolder.set(launch);
        Log.d(TAG, "start, appKey " + appKey + ", launch " + launch.getLaunchId());
        if (crashLimitListener != null) {
            crashLimitListener.onCheck(CRASH_LIMIT, Integer.getInteger("push.crashCount", 0));
        }
    }

    public void reportError(String errorCode, String errorMessage, String launchId) {
        Log.w(TAG, "launch " + launchId + " error " + errorCode + ": " + errorMessage);
    }
}
