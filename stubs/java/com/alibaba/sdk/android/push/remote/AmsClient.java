// Stand-in for the cloud push SDK's channel client: no push server; the registration succeeds with the device id of the setting push.deviceId and fails without it.
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;
import com.alibaba.sdk.android.push.base.codes.ApiResultCode;
import com.alibaba.sdk.android.push.common.TaskFinisher;

import shared.base.common.android.sdk.utils.logging.Logger;

public final class AmsClient {
    static Logger LOG = Logger.getLogger("MPS:AmsClient");
    private static final AmsClient instance = new AmsClient();
    final AmsClientState state = new AmsClientState();
    final Converter converter = new Converter();
    private final ResponseRouter router = new ResponseRouter(this);
    private String deviceId;

    public static AmsClient getInstance() {
        return instance;
    }

    /** Registers this device; the callback hears the outcome on the main thread. */
    public synchronized void init(final PushCallback callback) {
        final CallResult result = new CallResult(2, 0, null);
        AccsInitCallback accs = new AccsInitCallback(state, result, new TaskFinisher() {
            @Override
            public void finish() {
                router.route(callback, result);
            }
        });
        state.status = 1;
        String id = System.getProperty("push.deviceId");
        if (id == null || id.isEmpty()) {
            accs.onFailure(String.valueOf(ApiResultCode.API_INVAILD_INPUT.getValue()), "push.deviceId not set");
        } else {
            deviceId = id;
            accs.onSuccess(id);
        }
    }

    /** The registered device id, null until a registration succeeded. */
    public synchronized String getDeviceId() {
        return state.status == 2 ? deviceId : null;
    }

    static final class AmsClientState {
        /** 1 registering, 2 registered. */
        int status;
    }

    static final class Converter {
        void dispatch(Object callback, CallResult result) {
            CallbackConverter.dispatch((PushCallback) callback, result);
        }
    }
}
