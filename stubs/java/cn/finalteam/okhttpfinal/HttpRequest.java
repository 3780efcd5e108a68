// Stand-in for OkHttpFinal's HttpRequest: post(url, params, callback), sent asynchronously, answered on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads and closes the reply off the main thread, then posts either the body text or the failure
 * message to the callback through a main-looper Handler.
 */
public class HttpRequest {
    public static void post(String url, RequestParams params, final BaseHttpRequestCallback<?> callback) {
        Request request = new Request.Builder()
                .url(url)
                .headers(params.headers())
                .post(params.body())
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpFinal.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String msg = e.getMessage();
                main.post(() -> callback.fail(msg));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String text = body;
                main.post(() -> callback.reply(response, text));
            }
        });
    }
}
