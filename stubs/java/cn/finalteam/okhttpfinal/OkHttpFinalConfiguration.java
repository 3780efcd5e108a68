// Stand-in for OkHttpFinal's OkHttpFinalConfiguration: the HTTP client the requests use.
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFinalConfiguration {
    final OkHttpClient client;

    private OkHttpFinalConfiguration(OkHttpClient client) {
        this.client = client;
    }

    public static class Builder {
        /**
         * Fixed 30-second timeouts: unlike OkHttpFinal's builder, this one offers no setTimeout.
         */
        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build());
        }
    }
}
