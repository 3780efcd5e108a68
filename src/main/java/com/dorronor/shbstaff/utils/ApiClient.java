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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;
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
        OkGo.<Bitmap>get(url).execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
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
        HttpHeaders headers = new HttpHeaders();

        // This is refreshed on every call so the CLIENT_VER field matches the running build; the
        // static is shared with the other request methods.
        Api.CLIENT_VER = AppUtils.getAppVersionName();

        headers.put("User-Agent", BaseApplication.userAddress);
        OkGo.<String>post(Api.server("https://www.delivery-service.example/api.php"))
                .tag(context).headers(headers)
                .params("API", api)
                .params("CLIENT_API", "STAFF")
                .params("CLIENT_OS", "ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("REGISTER_ID", Api.registrationID)
                .params("TOKEN", Api.TOKEN)

                .params("data", data == null ? "" : data).execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (showDialog)
                            LoadingDialog.showDialog(context);
                        // Listener order: onCancel when the request starts, then onSelected with
                        // the api name and response body on success, or onDismiss on error.
                        listener.onCancel();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The hud is dismissed here and again in onFinish, so
                        // LoadingDialog.dismissDialog must cope with being called when nothing is
                        // showing.
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                        Logger.json(response.body());
                        // The api name is passed back so one listener can tell apart responses
                        // from several different calls.
                        listener.onSelected(api, response.body());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String errorMsg = response.getException().getMessage();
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
        HttpHeaders headers = new HttpHeaders();

        Api.CLIENT_VER = AppUtils.getAppVersionName();

        headers.put("User-Agent", BaseApplication.userAddress);
        OkGo.<String>post(Api.server("https://www.delivery-service.example/api.php"))
                .tag(context).headers(headers)
                .params("API", api)
                .params("CLIENT_API", "STAFF")
                .params("CLIENT_OS", "ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("TOKEN", Api.TOKEN)
                .params("REGISTER_ID", Api.registrationID)

                .params("data", data == null ? "" : data).execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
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
                    public void onSuccess(Response<String> response) {
                        try {
                            // If onSuccess throws, for example while parsing the body, the
                            // callback then gets onFailure followed by onException with that
                            // exception. A parse error is therefore reported like a network
                            // failure, plus the extra onException.
                            callback.onSuccess(response.body(), api);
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
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String errorMsg = response.getException().getMessage();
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

        HttpHeaders headers = new HttpHeaders();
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
        headers.put("User-Agent", BaseApplication.userAddress);
        OkGo.<String>post(Api.server("https://www.delivery-service.example/api.php"))
                .tag(context).headers(headers)
                .params("API", api)
                .params("CLIENT_API", "STAFF")
                .params("CLIENT_OS", "ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("REGISTER_ID", Api.registrationID)
                .params("TOKEN", Api.TOKEN)
                .addFileParams(key, files)
                .params("data", data == null ? "" : data).execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (showDialog)
                            LoadingDialog.showDialog(context);
                        listener.onCancel();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                        Logger.json(response.body());
                        listener.onSelected(api, response.body());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showDialog)
                            LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String errorMsg = response.getException().getMessage();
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

        HttpHeaders headers = new HttpHeaders();

        Api.CLIENT_VER = AppUtils.getAppVersionName();

        headers.put("User-Agent", BaseApplication.userAddress);
        // No context is passed here and no callbacks are attached, unlike the other request
        // methods.
        PostRequest<String> post = OkGo.<String>post(Api.server("https://www.delivery-service.example/api.php")).headers(headers)
                .params("API", api)
                .params("CLIENT_API", "STAFF")
                .params("CLIENT_OS", "ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("TOKEN", Api.TOKEN)
                .params("REGISTER_ID", Api.registrationID)
                .params("data", data == null ? "" : data);
        // Callers receive an Observable<String>, so success and error handling belong entirely to
        // whoever uses it.
        return post.converter(new StringConvert())
                .adapt(new ObservableBody<>());
    }
}
