// Stand-in for OkGo's Request<T, R>: tag, headers, params, converter, adapt, execute (async, callbacks on the main thread).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final List<String[]> params = new ArrayList<>();
    private Object tag;
    private Converter<T> converter;
    private HttpHeaders headers;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Headers sent with the request. */
    public R headers(HttpHeaders headers) {
        this.headers = headers;
        return (R) this;
    }

    /** Adds a parameter; a null value is left out. */
    public R params(String key, String value) {
        if (key != null && value != null) params.add(new String[]{key, value});
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** The OkHttp request for this one, method and body included. */
    protected abstract okhttp3.Request.Builder build();

    private Call call() {
        okhttp3.Request.Builder request = build().tag(tag);
        if (headers != null) headers.applyTo(request);
        return OkGo.client().newCall(request.build());
    }

    /** Sends the request on the calling thread and converts the reply with the converter given to converter. */
    public T executeBody() throws Exception {
        try (okhttp3.Response response = call().execute()) {
            check(response);
            return converter.convert(response);
        }
    }

    /** Calls onStart now, then sends in the background; onSuccess or onError, then onFinish, run on the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        call().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, Response.error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    check(response);
                    result = Response.success(callback.convert(response));
                } catch (Exception e) {
                    result = Response.error(e);
                } finally {
                    response.close();
                }
                deliver(main, callback, result);
            }
        });
    }

    private static void check(okhttp3.Response response) throws IOException {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final Response<T> result) {
        main.post(() -> {
            try {
                if (result.getException() == null) callback.onSuccess(result);
                else callback.onError(result);
            } finally {
                callback.onFinish();
            }
        });
    }
}
