/*
 * Sends staff-client API calls as form POSTs to one fixed endpoint. Each call carries the same
 * identity fields (API name, client type and OS, app version, city, registration id, token) plus a
 * caller-supplied data string. Four entry points share that request shape. requestWithDialog and
 * uploadFile check connectivity first and report through a CallActionListener, requestSilently
 * reports through an ApiResultCallback without that check, and buildApiObservable returns the
 * request as an Observable for the caller. Every call rewrites the shared static Api.CLIENT_VER from
 * the installed app version and reads Api.CITY_ID, Api.registrationID and Api.TOKEN at that
 * moment, so those must be set before any call. An optional hud is shown when a request starts and
 * dismissed when it ends.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.shahuniao.waimaistaff.R;

import e.i.a.f.b_2;
import e.i.a.g.d_2;
import e.i.a.m.a_2;
import e.i.b.c.c_2;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApiClient {
    /**
     * 预加载图片
     */
    public static void preloadImage(String url) {
        // The success handler is empty, so this class does nothing with the returned bitmap.
        e.i.a.b_2.<Bitmap>h(url).D(new b_2() {
                    @Override
                    public void c(e.i.a.m.f_2<Bitmap> response) {
                    }
                });

    }

    public static void requestWithDialog(final Context context, final String api, String data, final boolean showDialog, final CallActionListener listener) {
        // With no connection the listener gets onDismiss and a toast is shown, and neither a
        // request nor the hud is started.
        if (!AppUtils.isNetworkConnected(context)) {
            listener.onDismiss();
            ToastUtils.showToast(context, context.getString(R.string.当前无网络));
            return;
        }
        a_2 headers = new a_2();

        // This is refreshed on every call so the CLIENT_VER field matches the running build; the
        // static is shared with the other request methods.
        Api.CLIENT_VER = AppUtils.getAppVersionName();

        headers.n("User-Agent", BaseApplication.userAddress);
        e.i.a.b_2.<String>w(Api.server("https://www.delivery-service.example/api.php"))
                .n0(context).headers(headers)
                .e0("API", api)
                .e0("CLIENT_API", "STAFF")
                .e0("CLIENT_OS", "ANDROID")
                .e0("CLIENT_VER", Api.CLIENT_VER)
                .e0("CITY_ID", Api.CITY_ID)
                .e0("REGISTER_ID", Api.registrationID)
                .e0("TOKEN", Api.TOKEN)

                .e0("data", data == null ? "" : data).D(new e.i.a.f.e_2() {

                    @Override
                    public void d(e.i.a.n.i.e_2<String, ? extends e.i.a.n.i.e_2> request) {
                        super.d(request);
                        if (showDialog)
                            LoadingDialog.showDialog(context);
                        // Listener order: onCancel when the request starts, then onSelected with
                        // the api name and response body on success, or onDismiss on error.
                        listener.onCancel();
                    }

                    @Override
                    public void c(e.i.a.m.f_2<String> response) {
                        // The hud is dismissed here and again in onFinish, so
                        // LoadingDialog.dismissDialog must cope with being called when nothing is
                        // showing.
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                        Logger.json(response.a());
                        // The api name is passed back so one listener can tell apart responses
                        // from several different calls.
                        listener.onSelected(api, response.a());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void b(e.i.a.m.f_2<String> response) {
                        super.b(response);
                        String errorMsg = response.d().getMessage();
                        // Only a non-empty error message is passed to Logger.d, but the user always
                        // sees the same network-error toast whatever the cause.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Logger.d(errorMsg);
                        }
                        ToastUtils.showToast(context, context.getString(R.string.网络异常));
                        listener.onDismiss();
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                    }
                });
    }

    /**
     * Unlike requestWithDialog, there is no connectivity check and no toast on failure. The
     * callback sees onStart, then onSuccess or onFailure, then onFinished.
     */
    public static void requestSilently(final Context context, final String api, String data, final boolean showDialog, final ApiResultCallback callback) {
        a_2 headers = new a_2();

        Api.CLIENT_VER = AppUtils.getAppVersionName();

        headers.n("User-Agent", BaseApplication.userAddress);
        e.i.a.b_2.<String>w(Api.server("https://www.delivery-service.example/api.php"))
                .n0(context).headers(headers)
                .e0("API", api)
                .e0("CLIENT_API", "STAFF")
                .e0("CLIENT_OS", "ANDROID")
                .e0("CLIENT_VER", Api.CLIENT_VER)
                .e0("CITY_ID", Api.CITY_ID)
                .e0("TOKEN", Api.TOKEN)
                .e0("REGISTER_ID", Api.registrationID)

                .e0("data", data == null ? "" : data).D(new e.i.a.f.e_2() {

                    @Override
                    public void d(e.i.a.n.i.e_2<String, ? extends e.i.a.n.i.e_2> request) {
                        super.d(request);
                        // Exceptions from showing the hud or from onStart are printed and
                        // swallowed, so the request still proceeds.
                        try {
                            if (showDialog)
                                LoadingDialog.showDialog(context);
                            callback.onStart();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void c(e.i.a.m.f_2<String> response) {
                        try {
                            // If onSuccess throws, for example while parsing the body, the
                            // callback then gets onFailure followed by onException with that
                            // exception. A parse error is therefore reported like a network
                            // failure, plus the extra onException.
                            callback.onSuccess(response.a(), api);
                        } catch (Exception e) {
                            e.printStackTrace();
                            String errorMsg = e.getMessage();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                Logger.e(errorMsg);
                            }
                            callback.onFailure();
                            callback.onException(e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                        // This is forwarded from onFinish after the hud is dismissed, so it is the
                        // place for cleanup shared by the success and failure paths.
                        callback.onFinished();
                    }

                    @Override
                    public void b(e.i.a.m.f_2<String> response) {
                        super.b(response);
                        String errorMsg = response.d().getMessage();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Logger.e(errorMsg);
                        }
                        // Network errors produce only onFailure; onException is reached only when
                        // the callback's own onSuccess throws.
                        callback.onFailure();
                    }
                });
    }

    /**
     * This mirrors requestWithDialog, with the same connectivity check, hud and listener order,
     * but also attaches the single file at filePath to the form.
     */
    public static void uploadFile(final Context context, final String api, String data, final String filePath, final boolean showDialog, final CallActionListener listener) {
        if (!AppUtils.isNetworkConnected(context)) {
            listener.onDismiss();
            ToastUtils.showToast(context, context.getString(R.string.当前无网络));
            return;
        }

        a_2 headers = new a_2();
        List<File> files = new ArrayList<>();
        // Only one file is sent, and filePath is not checked for existence here.
        files.add(new File(filePath));

        Api.CLIENT_VER = AppUtils.getAppVersionName();
        String key = "file";
        // The part name is "photo" only for exactly "staff/waimai/msg/sendimgmsg"; any other api
        // string, or a different case, sends it as "file".
        if (api.equals("staff/waimai/msg/sendimgmsg")) {
            key = "photo";
        }
        headers.n("User-Agent", BaseApplication.userAddress);
        e.i.a.b_2.<String>w(Api.server("https://www.delivery-service.example/api.php"))
                .n0(context).headers(headers)
                .e0("API", api)
                .e0("CLIENT_API", "STAFF")
                .e0("CLIENT_OS", "ANDROID")
                .e0("CLIENT_VER", Api.CLIENT_VER)
                .e0("CITY_ID", Api.CITY_ID)
                .e0("REGISTER_ID", Api.registrationID)
                .e0("TOKEN", Api.TOKEN)
                .d(key, files)
                .e0("data", data == null ? "" : data).D(new e.i.a.f.e_2() {

                    @Override
                    public void d(e.i.a.n.i.e_2<String, ? extends e.i.a.n.i.e_2> request) {
                        super.d(request);
                        if (showDialog)
                            LoadingDialog.showDialog(context);
                        listener.onCancel();
                    }

                    @Override
                    public void c(e.i.a.m.f_2<String> response) {
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                        Logger.json(response.a());
                        listener.onSelected(api, response.a());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void b(e.i.a.m.f_2<String> response) {
                        super.b(response);
                        String errorMsg = response.d().getMessage();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Logger.d(errorMsg);
                        }
                        ToastUtils.showToast(context, context.getString(R.string.网络异常));
                        listener.onDismiss();
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                    }
                });
    }

    public static io.reactivex.Observable<String> buildApiObservable(String api, String data) {
        // This logs the api name at error level with tag "tag" on every call.
        Log.e("tag", "url->" + api);

        a_2 headers = new a_2();

        Api.CLIENT_VER = AppUtils.getAppVersionName();

        headers.n("User-Agent", BaseApplication.userAddress);
        // No context is passed here and no callbacks are attached, unlike the other request
        // methods.
        e.i.a.n.f_2<String> post = e.i.a.b_2.<String>w(Api.server("https://www.delivery-service.example/api.php")).headers(headers)
                .e0("API", api)
                .e0("CLIENT_API", "STAFF")
                .e0("CLIENT_OS", "ANDROID")
                .e0("CLIENT_VER", Api.CLIENT_VER)
                .e0("CITY_ID", Api.CITY_ID)
                .e0("TOKEN", Api.TOKEN)
                .e0("REGISTER_ID", Api.registrationID)
                .e0("data", data == null ? "" : data);
        // Callers receive an Observable<String>, so success and error handling belong entirely to
        // whoever uses it.
        return post.B(new d_2())
                .t(new c_2<>());
    }
}
