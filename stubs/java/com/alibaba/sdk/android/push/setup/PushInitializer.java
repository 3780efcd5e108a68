// Stand-in for the cloud push SDK's initializer: keeps the credentials and the manager it is handed.
package com.alibaba.sdk.android.push.setup;

import android.content.Context;

import com.alibaba.sdk.android.push.core.PushManager;

public final class PushInitializer {
    private static final PushInitializer instance = new PushInitializer();
    private Context context;
    private String appKey;
    private String appSecret;
    private PushManager pushManager;

    public static PushInitializer getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String appKey, String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public synchronized void setPushManager(PushManager pushManager) {
        this.pushManager = pushManager;
    }
}
