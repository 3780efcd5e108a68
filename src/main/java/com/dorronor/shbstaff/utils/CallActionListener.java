package com.dorronor.shbstaff.utils;

/**
 * Hears one ApiClient request: onCancel when it starts, onSelected with the API name and the raw
 * reply body, onDismiss when it cannot be sent or fails.
 */
public interface CallActionListener {
    void onCancel();

    void onSelected(String api, String body);

    void onDismiss();
}
