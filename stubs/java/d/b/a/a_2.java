// Stand-in for OkHttpFinal's BaseHttpRequestCallback<T>: f = onResponse, b = onFailure, g = onFinish, h / i = onSuccess.
package d.b.a;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class a_2<T> {
    /** Status passed to b when the request could not be sent or no reply came. */
    private static final int ERROR_NETWORK = -2;
    /** Status passed to b when the reply is not the JSON of T. */
    private static final int ERROR_PARSE = -3;

    /** Every reply, with its raw body, before it is parsed. */
    public void f(Response response, String body, Headers headers) {
    }

    public void b(int status, String msg) {
    }

    /** After every request, whatever its outcome. */
    public void g() {
    }

    protected void h(T t) {
    }

    protected void i(Headers headers, T t) {
    }

    /** Runs on the main thread with a reply: f, then i and h with the parsed body (or b), then g. */
    void reply(Response response, String body) {
        try {
            f(response, body, response.headers());
            if (!response.isSuccessful()) {
                b(response.code(), response.message());
                return;
            }
            T t;
            try {
                t = parse(body);
            } catch (RuntimeException e) {
                b(ERROR_PARSE, e.getMessage());
                return;
            }
            if (t == null) {
                b(ERROR_PARSE, "empty reply");
                return;
            }
            i(response.headers(), t);
            h(t);
        } finally {
            g();
        }
    }

    /** Runs on the main thread when no reply came. */
    void fail(String msg) {
        try {
            b(ERROR_NETWORK, msg);
        } finally {
            g();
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
