// Stand-in for OkGo's Request<T, R>: n0 = tag, headers = headers, e0 = params, B = converter, t = adapt, D = execute (async, callbacks on the main thread).
package e.i.a.n.i;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import e.i.a.c.CallAdapter;
import e.i.a.f.Callback;
import e.i.a.g.Converter;
import e.i.a.m.a_2;
import e.i.a.m.f_2;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class e_2<T, R extends e_2> {
    protected final String url;
    protected final List<String[]> params = new ArrayList<>();
    private Object tag;
    private Converter<T> converter;
    private a_2 headers;

    protected e_2(String url) {
        this.url = url;
    }

    public R n0(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Headers sent with the request. */
    public R headers(a_2 headers) {
        this.headers = headers;
        return (R) this;
    }

    /** Adds a parameter; a null value is left out. */
    public R e0(String key, String value) {
        if (key != null && value != null) params.add(new String[]{key, value});
        return (R) this;
    }

    public R B(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E t(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** The OkHttp request for this one, method and body included. */
    protected abstract Request.Builder build();

    private Call call() {
        Request.Builder request = build().tag(tag);
        if (headers != null) headers.applyTo(request);
        return e.i.a.b_2.client().newCall(request.build());
    }

    /** Sends the request on the calling thread and converts the reply with the converter given to B. */
    public T executeBody() throws Exception {
        try (Response response = call().execute()) {
            check(response);
            return converter.convert(response);
        }
    }

    /** Calls d now, then sends in the background; c or b, then onFinish, run on the main thread. */
    public void D(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.d(this);
        call().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, f_2.error(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                f_2<T> result;
                try {
                    check(response);
                    result = f_2.success(callback.convert(response));
                } catch (Exception e) {
                    result = f_2.error(e);
                } finally {
                    response.close();
                }
                deliver(main, callback, result);
            }
        });
    }

    private static void check(Response response) throws IOException {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final f_2<T> result) {
        main.post(() -> {
            try {
                if (result.d() == null) callback.c(result);
                else callback.b(result);
            } finally {
                callback.onFinish();
            }
        });
    }
}
