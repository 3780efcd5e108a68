/*
 * Turns a CallResult into exactly one PushCallback outcome, choosing the success test by the
 * result's type, and reports every failure to PushManager under the current launch id. Types 1 and
 * 4 compare the code with fixed OK and SUCCESS values and pass the result's own message through.
 * Any other type looks up an ErrorMapper in a static table keyed by type. The mapper then decides
 * the error code string, the message and whether the result counts as success.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;
import com.alibaba.sdk.android.push.base.codes.ApiResultCode;
import com.alibaba.sdk.android.push.base.codes.OperationStatus;
import com.alibaba.sdk.android.push.common.ErrorMapper;
import com.alibaba.sdk.android.push.core.PushManager;
import java.util.HashMap;
import java.util.Map;
import shared.base.common.android.sdk.utils.logging.Logger;
import shared.base.common.android.sdk.utils.runtime.LaunchInfo;
import shared.base.common.android.sdk.utils.runtime.LaunchInfoHolder;

/**
 * 将回调解析
 */
public final class CallbackConverter {

    static Logger LOG = Logger.getLogger("MPS:CallbackConvert");

    /**
     * Keyed by result type. Only type 2 is registered, once, in the static initializer below.
     */
    static Map<Integer, ErrorMapper> converters = new HashMap<Integer, ErrorMapper>();

    static{
        converters.put(2, new ErrorMapper());
    }

    /**
     * dispatch是内部调用，由这里保证不会有callback.onSuccess及onFailure同时调用的情况
     */
    public static void dispatch(PushCallback callback, CallResult result){
        int type = result.getType();
        switch (type) {
            // Type 1: any code other than OperationStatus.OK fails. A null callback still gets the
            // failure reported, while success with a null callback does nothing at all.
            case 1:
                if(result.getCode() != OperationStatus.OK.getValue()) {
                    if(callback != null) {
                        callback.onFailure(String.valueOf(result.getCode()), result.getMessage());
                    }
                    reportFailure(String.valueOf(result.getCode()), result.getMessage());
                    return;
                }
                if(callback == null){
                    return;
                }
                callback.onSuccess(result.getMessage());
                return;
            // Type 4 follows the same pattern, but only ApiResultCode.SUCCESS counts as success.
            case 4:
                if(result.getCode() != ApiResultCode.SUCCESS.getValue()) {
                    if(callback != null) {
                        callback.onFailure(String.valueOf(result.getCode()), result.getMessage());
                    }
                    reportFailure(String.valueOf(result.getCode()), result.getMessage());
                    return;
                }
                if(callback == null){
                    return;
                }
                callback.onSuccess(result.getMessage());
                return;
            default:
                // Other types take their code text, message and outcome from the registered
                // mapper. Both success and failure therefore receive the mapper's message rather
                // than result.getMessage(). Completed results always carry type 2, so they take
                // this path.
                ErrorMapper converter = converters.get(type);
                String errorCode = converter.toErrorCode(result.getCode());
                boolean process = converter.shouldHandle(result.getCode());
                String message = converter.toMessage(result.getCode());
                LOG.log("[AMS]errorCode:" + errorCode + " -- process:" + process + " -- message:" + message);
                if(process) {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                }else{
                    if(callback != null) {
                        callback.onFailure(errorCode, message);
                    }
                    reportFailure(errorCode, message);
                }
                return;
        }
    }

    private static void reportFailure(String errorCode, String errorMessage){
        // The report is skipped without notice when either the PushManager instance or the launch
        // info is missing.
        LaunchInfo launch = LaunchInfoHolder.get();
        PushManager pm = PushManager.getInstance();
        if(pm != null && launch != null){
            pm.reportError(errorCode, errorMessage, launch.getLaunchId());
        }
    }
}
