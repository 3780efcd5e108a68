// Stand-in for the cloud push SDK's alias query callback: answers the caller with the aliases of the user info.
package com.alibaba.sdk.android.push.service;

import com.alibaba.sdk.android.push.PushCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class AliasCallback implements PushCallback {
    private final PushCallback callback;

    AliasCallback(CloudPushHelper helper, PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String userInfo) {
        if (callback == null) {
            return;
        }
        try {
            callback.onSuccess(new JSONObject(userInfo).getString("aliases"));
        } catch (JSONException e) {
            callback.onFailure("-1", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }
}
