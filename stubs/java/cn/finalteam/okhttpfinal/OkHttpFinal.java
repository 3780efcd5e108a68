// Stand-in for OkHttpFinal's OkHttpFinal singleton.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpFinalConfiguration config;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration config) {
        this.config = config;
    }

    /** The configured client; the default configuration when init was not called. */
    synchronized OkHttpClient client() {
        if (config == null) config = new OkHttpFinalConfiguration.Builder().build();
        return config.client;
    }
}
