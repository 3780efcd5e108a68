/*
 * Callback that receives a code and a result string; the type parameter T does not appear in its
 * method.
 */
package com.dorronor.shbstaff.utils;

public interface ResultCallback<T> {
    void onResult(String code, String result);
}
