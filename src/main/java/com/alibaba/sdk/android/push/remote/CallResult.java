/*
 * Mutable holder for a call's type, numeric code and message, plus flags for whether the outcome
 * came from storage and whether it has been completed.
 */
package com.alibaba.sdk.android.push.remote;

/**
 * 调用返回
 */
final class CallResult {
    private int type;
    private int code;
    private String message;
    private boolean fromStore = false;
    private boolean handled = false;

    public CallResult(int type, int code, String message){
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public final int getType() {
        return type;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Completing always switches the type to 2, which routes the result through the mapper path in
     * CallbackConverter, and sets handled. Only clearHandled resets that flag.
     */
    public final void complete(int code, String message, boolean fromStore) {
        this.type = 2;
        this.code = code;
        this.message = message;
        this.fromStore = fromStore;
        handled = true;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void markAcknowledged() {
        type = 2;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isFromStore() {
        return fromStore;
    }

    public final boolean isHandled() {
        return handled;
    }

    public final void clearHandled() {
        handled = false;
    }
}
