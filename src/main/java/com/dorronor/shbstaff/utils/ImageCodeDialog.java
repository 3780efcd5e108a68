/*
 * Shows a full-screen popup asking for an image captcha. It fetches the captcha image from the API
 * endpoint, displays it, reloads it when the image is tapped, and hands the typed code to an
 * ImageCodeListener on confirm. Loading runs off the main thread, and its results come back
 * through a Handler that makes the view updates. The popup is built in the constructor and
 * displayed by show.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.shahuniao.waimaistaff.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageCodeDialog {

    private static final int MSG_IMAGE_LOADED = 2;
    private static final int MSG_TIMEOUT = 1;
    private final ImageView imageView;
    private PopupWindow popupWindow;
    private Context context;

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the dialog, so
     * construction must happen on the main thread for setImageBitmap in handleMessage to touch the
     * view correctly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_TIMEOUT:
                    ToastUtils.showToastRes(context, R.string.请求超时);
                    break;
                case MSG_IMAGE_LOADED:
                   // decodeStream returns null when the body is not a decodable image, in which
                   // case the image view is cleared.
                   imageView.setImageBitmap((Bitmap) msg.obj);

                    break;
                default:
                    break;

            }
        }
    };

    public ImageCodeDialog(Context context, ImageCodeListener listener) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popuwindow_imagecode, null);
        final EditText codeInput = (EditText) view.findViewById(R.id.ImagecodeEd);
        //更换验证码
        imageView = (ImageView) view.findViewById(R.id.imagecode);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.trueButton);
        // Called before popupWindow exists; this is fine because loading only touches handler and
        // imageView.
        loadCaptcha();
        // MATCH_PARENT for both width and height, and true makes the popup focusable so the
        // EditText can receive keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();

            }
        });
        ScrollView layout = (ScrollView) view.findViewById(R.id.layout);
        // Alpha 127 out of 255 makes the background about half transparent over the screen behind.
        layout.getBackground().setAlpha(127);

        cancel.setOnClickListener(new View.OnClickListener() {//取消按钮事件
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the popup open.
                if (TextUtils.isEmpty(codeInput.getText())){
                    ToastUtils.showToastRes(context,R.string.图片验证码不能为空);
                    return;
                }
                // The listener fires only while the popup is showing, and after dismiss, so a
                // quick second tap cannot deliver the code twice.
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                    listener.onCodeEntered(codeInput.getText().toString());
                }
            }
        });
        popupWindow.setContentView(view);
    }

    private void loadCaptcha() {
        // The thread only builds and enqueues the call. enqueue returns at once and OkHttp runs
        // the callbacks on its own threads, so this catch only sees failures while building or
        // enqueuing, and reports them as a timeout toast.
        new Thread(){
            @Override
            public void run() {
                try {
                    //添加cookie支持
                    OkHttpClient client = new OkHttpClient.Builder().cookieJar(BaseApplication.getCookieJar()).build();
                    FormBody body =
                            new FormBody.Builder()
                                    .add("API", "magic/verify")
                                    .build();
                    Request request =
                            new Request.Builder().url(Api.server("https://www.delivery-service.example/api.php")).post(body)
                                    .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            handler.post(() -> ToastUtils.showToastRes(context, R.string.网络异常));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Every tap starts another load, and whichever response arrives last
                            // sets the image, so overlapping taps can leave an older captcha
                            // displayed.
                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            response.close();
                            Message message = Message.obtain();
                            message.what = MSG_IMAGE_LOADED;
                            message.obj = bitmap;
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = MSG_TIMEOUT;
                    handler.sendMessage(message);
                }

            }
        }.start();

    }

    public void show(View parent) {
        // Shows nothing if the popup is already visible; otherwise it is centred over the parent's
        // window with no offset.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Receives the non-empty typed code after the popup has been dismissed.
     */
    public interface ImageCodeListener {
        public void onCodeEntered(String code);
    }
}
