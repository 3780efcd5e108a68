/*
 * Builds one shared Retrofit instance for the app's API host, with Gson conversion and an OkHttp
 * client that uses the application cookie jar, 20-second timeouts and two interceptors. Callers
 * reach it through shared.getRetrofit(), and network traffic is logged through NetLogger.
 */
package app.network.api;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    @NotNull
    public static final ApiClient shared = new ApiClient();

    /**
     * shared is declared above this field, so it is already set when this initializer calls
     * createHttpClient on it; swapping the two declarations would leave shared null here.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
            .baseUrl(Api.server("https://www.shop.example/"))
            .client(ApiClient.shared.createHttpClient())
            .build();

    /**
     * Api Client
     */
    private final OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(NetLogger.instance);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // BODY level logs headers, so cookie values are masked in the log output.
        interceptor.redactHeader("Cookie");
        interceptor.redactHeader("Set-Cookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(BaseApplication.getCookieJar());
        TimeUnit unit = TimeUnit.SECONDS;
        // The logging interceptor is added first, so it sees each request before
        // RequestInterceptor does.
        return builder.connectTimeout(20L, unit).readTimeout(20L, unit).writeTimeout(20L, unit)
                .addInterceptor(interceptor).addInterceptor(new RequestInterceptor()).build();
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }

    private ApiClient() {
        super();
    }

    static final class NetLogger implements HttpLoggingInterceptor.Logger {

        public static final NetLogger instance = new NetLogger();

        NetLogger() {
            super();
        }

        /**
         * Long messages are logged in chunks of 4000 characters.
         */
        @Override
        public final void log(String message) {
            if (message.length() < 4000) {
                Log.i("TAG_NET", message);
            } else {
                // Example: a 9000-character message logs two 4000-character chunks in the loop,
                // then the remaining 1000 characters after it.
                while (message.length() >= 4000) {
                    String chunk = message.substring(0, 4000);
                    message = message.substring(4000);
                    Log.i("TAG_NET", chunk);
                }
                Log.i("TAG_NET", message);
            }
        }
    }
}
