// Stand-in for OkHttpFinal's OkHttpFinalConfiguration: the HTTP client the requests use; b_2 = Builder, s = build.
package d.b.a;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class q {
    final OkHttpClient client;

    private q(OkHttpClient client) {
        this.client = client;
    }

    public static class b_2 {
        public q s() {
            return new q(new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build());
        }
    }
}
