// Stand-in for the cloud push SDK's tag query callback: answers the caller with the tags of the user info.
package com.alibaba.sdk.android.push.service;

import com.alibaba.sdk.android.push.PushCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class TagCallback implements PushCallback {
    private final PushCallback callback;

    TagCallback(CloudPushHelper helper, PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String userInfo) {
        if (callback == null) {
            return;
        }
        try {
            callback.onSuccess(new JSONObject(userInfo).getString("tags"));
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
