// Stand-in for OkHttpFinal's OkHttpFinal singleton: e = getInstance, i = init(configuration).
package d.b.a;

import okhttp3.OkHttpClient;

public class p {
    private static final p INSTANCE = new p();
    private q config;

    public static p e() {
        return INSTANCE;
    }

    public synchronized void i(q config) {
        this.config = config;
    }

    /** The configured client; the default configuration when init was not called. */
    synchronized OkHttpClient client() {
        if (config == null) config = new q.b_2().s();
        return config.client;
    }
}
