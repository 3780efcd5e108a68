// Stand-in for the cloud push SDK's preference storage (the app's SharedPreferences file "push").
package com.alibaba.sdk.android.push.base.storage;

import android.content.Context;

public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
