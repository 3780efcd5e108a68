// Stand-in for OkHttpFinal's BaseHttpRequestCallback<T>.
package cn.finalteam.okhttpfinal;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class BaseHttpRequestCallback<T> {
    /** Status passed to onFailure when the request could not be sent or no reply came. */
    private static final int ERROR_NETWORK = -2;
    /** Status passed to onFailure when the reply is not the JSON of T. */
    private static final int ERROR_PARSE = -3;

    /** Every reply, with its raw body, before it is parsed. */
    public void onResponse(Response response, String body, Headers headers) {
    }

    public void onFailure(int status, String msg) {
    }

    /** After every request, whatever its outcome. */
    public void onFinish() {
    }

    protected void onSuccess(T t) {
    }

    protected void onSuccess(Headers headers, T t) {
    }

    /** Runs on the main thread with a reply: onResponse, then both onSuccess with the parsed body (or onFailure), then onFinish. */
    void reply(Response response, String body) {
        try {
            onResponse(response, body, response.headers());
            if (!response.isSuccessful()) {
                onFailure(response.code(), response.message());
                return;
            }
            T t;
            try {
                t = parse(body);
            } catch (RuntimeException e) {
                onFailure(ERROR_PARSE, e.getMessage());
                return;
            }
            if (t == null) {
                onFailure(ERROR_PARSE, "empty reply");
                return;
            }
            onSuccess(response.headers(), t);
            onSuccess(t);
        } finally {
            onFinish();
        }
    }

    /** Runs on the main thread when no reply came. */
    void fail(String msg) {
        try {
            onFailure(ERROR_NETWORK, msg);
        } finally {
            onFinish();
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(String body) {
        Type generic = getClass().getGenericSuperclass();
        Type type = generic instanceof ParameterizedType
                ? ((ParameterizedType) generic).getActualTypeArguments()[0] : String.class;
        if (type == String.class) return (T) body;
        return new Gson().fromJson(body, type);
    }
}
