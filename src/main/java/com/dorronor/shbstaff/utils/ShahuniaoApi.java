/*
 * Builds the HTTP clients for the staff service and a SaaS endpoint, and wraps the staff service's
 * single api.php entry point for callers. Every request carries the same client fields taken from
 * Api (client type, OS, city, token, registration id), plus an API name and a data payload.
 * requestCity and requestStaff post these through HttpRequest.post and turn the reply's error string into
 * success, forced logout or failure on the caller's callback. getStaffCall and getRiderList go
 * through the Retrofit ApiService instead, and uploadStaffFile adds a file part and hands the
 * caller's callback straight through.
 */
package com.dorronor.shbstaff.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.CityResponse;
import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.BaseApplication;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import e.h.c.c.ApiService;
import e.h.c.d.ApiCallback;
import e.h.c.d.StaffCallback;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShahuniaoApi {

    /**
     * Built once by getRetrofit and then reused, so getApiService, getStaffCall and getRiderList
     * all share its base URL, client and cookie jar.
     */
    private static Retrofit retrofit;

    public static ApiService getApiService() {
        // Creates a new ApiService proxy on each call, but always over the one cached Retrofit.
        return getRetrofit().create(ApiService.class);
    }

    /**
     * Unlike getApiService, builds a new OkHttpClient and Retrofit on every call, pointed at the
     * SaaS base URL; it takes its cookie jar from the same BaseApplication.getCookieJar() call as
     * the staff client.
     */
    public static ApiService getSaasApiService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs whole request and response bodies, so the token and data fields appear
        // in the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)//失败重发
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .cookieJar(BaseApplication.getCookieJar())
                .build();
        Retrofit saasRetrofit = new Retrofit.Builder()
                .baseUrl(Api.server("https://www.saas-platform.example/saas/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return saasRetrofit.create(ApiService.class);
    }

    private static Retrofit getRetrofit() {
        // Lazy initialisation: only the first call builds the client, and every later call returns
        // that same instance.
        if (retrofit != null)
            return retrofit;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)//失败重发
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .cookieJar(BaseApplication.getCookieJar())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Api.server("https://www.staff-service.example/"))
                // Replies reach the callers on the main thread, as Retrofit does on the device.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }

    public static void requestCity(final String api, final String data,
                                   final ApiCallback cb) {
        // When AppUtils.isNetworkConnected is false no request is sent; the else branch shows a toast and
        // reports status -1 to cb instead.
        if (AppUtils.isNetworkConnected(BaseApplication.appContext)) {
            final RequestParams params = new RequestParams();

            // Fields common to every api.php call; the endpoint is chosen by the API field, not by
            // the URL, which is the same for all of them.
            params.addFormDataPart("CLIENT_API", "STAFF");// 当前版本客户端API
            params.addFormDataPart("CLIENT_OS", "ANDROID");// 当前客户端操作系统
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", data);
            // Added with addHeader rather than addFormDataPart, unlike the fields above, and takes its value from
            // BaseApplication.userAddress.
            params.addHeader("User-Agent", BaseApplication.userAddress);

            HttpRequest.post(Api.server("https://www.staff-service.example/api.php"), params,
                    new BaseHttpRequestCallback<CityResponse>() {

                        @Override
                        public void onResponse(Response response, String model, Headers headers) {
                            super.onResponse(response, model, headers);
                            // Any reply with a Set-Cookie header overwrites
                            // BaseApplication.userCity with that header's value; replies without
                            // one leave it as it was.
                            if (headers != null && headers.get("Set-Cookie") != null) {
                                Logger.e("onResponse: Set-Cookie received");
                                Logger.e("MyApplication.cookieStore: replaced");
                                BaseApplication.userCity = headers.get("Set-Cookie");
                            }
                            Logger.d("https://www.staff-service.example/?api.php" + params.toString());
                            if (!TextUtils.isEmpty(model)) {
                                Logger.json(model);
                            }
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            super.onFailure(status, msg);
                            // Failures reported through onFailure reach cb with their status and message
                            // unchanged, separate from the -1 and -220 codes this class makes up
                            // itself.
                            cb.onFailure(status, msg);
                            if (!TextUtils.isEmpty(msg)) {
                                Logger.e(msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        protected void onSuccess(CityResponse response) {
                            super.onSuccess(response);
                            // The error field is compared as a string: "0" reaches onSuccess,
                            // "101" logs out from the top activity and only shows a toast without
                            // calling cb, and any other value, for example "5", becomes
                            // cb.onFailure(-220, message) plus a toast.
                            if ("0".equals(response.error)) {
                                cb.onSuccess(response);
                            } else if ("101".equals(response.error)) {
                                AppUtils.logout(ActivityCollector.getTopActivity());
                                Toast.makeText(BaseApplication.appContext,
                                        response.message, Toast.LENGTH_SHORT).show();
                            } else {
                                cb.onFailure(-220, response.message);
                                Toast.makeText(BaseApplication.appContext,
                                        response.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(BaseApplication.appContext, "当前无网络", Toast.LENGTH_SHORT)
                    .show();
            // Callers can tell this case from others by the status -1.
            cb.onFailure(-1, "无网络");
        }
    }

    /**
     * Same flow as requestCity, but it parses a StaffResponse, feeds a StaffCallback and also logs
     * the api name with the raw response body.
     */
    public static void requestStaff(final String api, final String data,
                                    final StaffCallback cb) {
        if (AppUtils.isNetworkConnected(BaseApplication.appContext)) {
            final RequestParams params = new RequestParams();

            params.addFormDataPart("CLIENT_API", "STAFF");// 当前版本客户端API
            params.addFormDataPart("CLIENT_OS", "ANDROID");// 当前客户端操作系统
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", data);
            params.addHeader("User-Agent", BaseApplication.userAddress);

            HttpRequest.post(Api.server("https://www.staff-service.example/api.php"), params,
                    new BaseHttpRequestCallback<StaffResponse>() {

                        @Override
                        public void onResponse(Response response, String model, Headers headers) {
                            super.onResponse(response, model, headers);
                            Log.e("HttpUtils", "url: https://www.staff-service.example/api.php,api:" + api + ",response:" + model);
                            if (headers != null && headers.get("Set-Cookie") != null) {
                                Logger.e("onResponse: Set-Cookie received");
                                Logger.e("MyApplication.cookieStore: replaced");
                                BaseApplication.userCity = headers.get("Set-Cookie");
                            }
                            Logger.d("https://www.staff-service.example/?api.php" + params.toString());
                            if (!TextUtils.isEmpty(model)) {
                                Logger.json(model);
                            }
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            super.onFailure(status, msg);
                            cb.onFailure(status, msg);
                            if (!TextUtils.isEmpty(msg)) {
                                Logger.e(msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        protected void onSuccess(StaffResponse response) {
                            super.onSuccess(response);
                            // Same mapping as requestCity: only "0" calls onSuccess, and "101"
                            // forces a logout with no callback at all.
                            if ("0".equals(response.error)) {
                                cb.onSuccess(response);
                            } else if ("101".equals(response.error)) {
                                AppUtils.logout(ActivityCollector.getTopActivity());
                                Toast.makeText(BaseApplication.appContext,
                                        response.message, Toast.LENGTH_SHORT).show();
                            } else {
                                cb.onFailure(-220, response.message);
                                Toast.makeText(BaseApplication.appContext,
                                        response.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(BaseApplication.appContext, "当前无网络", Toast.LENGTH_SHORT)
                    .show();
            cb.onFailure(-1, "无网络");
        }
    }

    /**
     * Sends the same Api fields as requestStaff, but through Retrofit, with no network check and
     * no error-code mapping; the call is wrapped in ForwardingCall and the caller must enqueue or
     * execute it.
     */
    public static Call<StaffResponse> getStaffCall(String api, String data) {
        // An empty or null registration id is passed as null rather than as an empty string.
        Call<StaffResponse> call = getApiService().callStaffApi(api,
                "STAFF", "ANDROID", Api.CITY_ID, Api.TOKEN, TextUtils.isEmpty(Api.registrationID) ? null : Api.registrationID, data);
        return new ForwardingCall<>(call);
    }

    /**
     * Sends directly through HttpRequest.post with no network check, and the caller's BaseHttpRequestCallback receives the reply
     * with none of the error-code handling used in requestStaff.
     */
    public static void uploadStaffFile(String api, String data,
                                       File file, BaseHttpRequestCallback<StaffResponse> callback) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", "STAFF");// 当前版本客户端API
        params.addFormDataPart("CLIENT_OS", "ANDROID");// 当前客户端操作系统
        params.addFormDataPart("CITY_ID", Api.CITY_ID);
        params.addFormDataPart("REGISTER_ID", Api.registrationID);
        params.addFormDataPart("TOKEN", Api.TOKEN);
        params.addHeader("User-Agent", BaseApplication.userAddress);

        if (file != null) {
            // When a file is given, api must not be null. The part name depends on the API:
            // "staff/account/verify" sends the file as photo, every other API as face, and a null
            // file sends only the form fields.
            if (api.equals("staff/account/verify")) {
                params.addFormDataPart("photo", file);

            } else {
                params.addFormDataPart("face", file);
            }
        }

        // Unlike requestCity and requestStaff, which always add it, data is left out when it is
        // null or empty.
        if (!TextUtils.isEmpty(data))
            params.addFormDataPart("data", data);

        params.addFormDataPart("API", api);
        HttpRequest.post(Api.server("https://www.staff-service.example/api.php"), params,
                callback);
    }

    /**
     * 获取骑手列表
     */
    public static Call<StaffListResponse> getRiderList(String data) {

        // Uses the fixed staff/order/rider API on the shared Retrofit, and unlike getStaffCall the
        // returned Call is not wrapped.
        return getApiService().callStaffListApi("staff/order/rider",
                "STAFF", "ANDROID", Api.CITY_ID, Api.TOKEN, TextUtils.isEmpty(Api.registrationID) ? null : Api.registrationID, data);
    }
}
