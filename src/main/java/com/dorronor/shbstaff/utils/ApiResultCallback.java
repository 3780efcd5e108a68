package com.dorronor.shbstaff.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Hears one ApiClient.requestSilently call. The reply body is parsed into T, the type argument of
 * the subclass, and handed to onSuccess(message, result); onFinished ends every call with onFinish.
 */
public abstract class ApiResultCallback<T> {

    public void onStart() {
    }

    public void onSuccess(String body, String api) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(body, JsonObject.class);
        String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : "";
        T result = gson.fromJson(json, type);
        onSuccess(message, result);
    }

    public void onSuccess(String tip, T result) {
    }

    public void onFailure() {
    }

    public void onException(Exception e) {
    }

    public void onFinished() {
        onFinish();
    }

    public void onFinish() {
    }
}
