// Stand-in for OkGo: w = post(url), h = get(url), over one shared OkHttp client.
package e.i.a;

import java.util.concurrent.TimeUnit;

import e.i.a.n.GetRequest;
import e.i.a.n.f_2;
import okhttp3.OkHttpClient;

public class b_2 {
    private static OkHttpClient client;

    public static <T> f_2<T> w(String url) {
        return new f_2<>(url);
    }

    public static <T> GetRequest<T> h(String url) {
        return new GetRequest<>(url);
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
