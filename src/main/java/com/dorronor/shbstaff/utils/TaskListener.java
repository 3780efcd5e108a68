/*
 * Listener with start and finish hooks plus a result that carries a code and a message.
 */
package com.dorronor.shbstaff.utils;

public interface TaskListener {
    void onResult(String code, String message);

    void onStart();

    void onFinish();
}
