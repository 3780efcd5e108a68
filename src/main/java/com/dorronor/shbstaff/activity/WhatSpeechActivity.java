/*
 * Shows the page named by the "url" intent extra in a WebView and sends a staff token cookie with
 * the first load. The WebView client toggles the progress bar and copies the page title into the
 * header. It hands tel: links to the dialer and reloads every other link in the same view after
 * syncing cookies. Page file pickers are answered by storing the WebView's callback, starting an
 * image chooser and passing the chosen item back from onActivityResult. Back, from either the key
 * or the header button, steps through the WebView history before it closes the activity.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.shahuniao.waimaistaff.R;

/*
 * 话术
 */

public class WhatSpeechActivity extends BaseActivity {
    WebJsInterface jsBridge;
    private String url;
    /**
     * Request code paired with uploadMessage, the single-Uri callback used by the openFileChooser
     * hooks.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    /**
     * Request code paired with uploadMessageAboveL, the Uri-array callback from onShowFileChooser.
     */
    public static final int REQUEST_IMAGE_CHOOSER = 2;
    /**
     * Each pending callback is non-null only while its chooser is open, and onActivityResult
     * clears it once it is answered.
     */
    private ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    /**
     * Holds the cookie string last written or read; each intercepted link overwrites it.
     */
    private String cookie;

    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.Progress)
    ProgressBar Progress;


    /**
     * Built with no looper argument, so it runs on the thread that creates the activity. Only what
     * 0 is handled, by logging; other codes are ignored.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Log.e("1111111111","mHandler0000");
                    break;
            }
        }
    };

    @Override
    public void initWebView() {
        url = getIntent().getStringExtra("url");
        jsBridge = new WebJsInterface(this);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // The marker is appended straight onto the default user agent, with no separator.
        settings.setUserAgentString(ua + "com.dorronor.android");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Every load goes to the network; no cached copy is used.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Progress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in; no call is placed. Because
                // this method always returns true, the app handles every link instead of the
                // WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookie = cookieManager.getCookie(url);
                    // When the stored cookie string begins with KT-GUID and
                    // BaseApplication.userCity is not blank, the whole string is replaced by the
                    // staff token cookie. Otherwise the stored string, which may be empty or null,
                    // is synced back unchanged.
                    if (!TextUtils.isEmpty(cookie)) {
                        if (cookie.startsWith("KT-GUID")) {
                            if (!AppUtils.isBlank(BaseApplication.userCity)) {
                                cookie = "KT-STAFF_TOKEN=" + Api.TOKEN;
                            }
                        }
                    }
                    AppUtils.syncCookies(WhatSpeechActivity.this, url, cookie);
                    cookie = cookieManager.getCookie(url);
                    // Loads the link in the same view, so it joins the WebView history that back
                    // navigation walks.
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleName.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Progress.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filepath, FileChooserParams fileChooserParams) {
                openImageChooser(filepath);
                return true;
            }

            // File chooser hooks of older WebView versions
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WhatSpeechActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);

            }

            // All three hooks ignore acceptType and capture. Each asks only for images through
            // ACTION_PICK under REQUEST_FILE_CHOOSER and replaces any callback still pending.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WhatSpeechActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WhatSpeechActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);

            }
        });

        // The token cookie is synced before the first loadUrl, so the very first request already
        // carries it.
        cookie = "KT-STAFF_TOKEN=" + Api.TOKEN;
        AppUtils.syncCookies(this, url, cookie);
        webView.loadUrl(url);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_speech);
        // Fills the @BindView fields and wires the title_back click to onClick through the
        // generated binder.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the header button: go back in page history while there is any, otherwise
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the picked file (or null when nothing was picked) back to the page's chooser.
        Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
        // The request code decides which pending callback gets the result; a result with no
        // matching pending callback is dropped.
        if (requestCode == REQUEST_FILE_CHOOSER && uploadMessage != null) {
            uploadMessage.onReceiveValue(picked);
            // Cleared so each chooser request is answered exactly once.
            uploadMessage = null;
        } else if (requestCode == REQUEST_IMAGE_CHOOSER && uploadMessageAboveL != null) {
            // A cancelled or empty pick sends null rather than an empty array.
            uploadMessageAboveL.onReceiveValue(picked == null ? null : new Uri[]{picked});
            uploadMessageAboveL = null;
        }
    }

    private void openImageChooser(ValueCallback<Uri[]> uploadMsg) {
        // Replaces any array callback still pending.
        uploadMessageAboveL = uploadMsg;

        // The GET_CONTENT request is wrapped in ACTION_CHOOSER so the user picks the source app;
        // its result returns under REQUEST_IMAGE_CHOOSER.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, REQUEST_IMAGE_CHOOSER);
    }

    /**
     * JavaScript interface methods run on a WebView background thread. For that reason
     * app_return_link puts the result in a what-0 message's obj and hands it to messageHandler.
     */
    private class WebJsInterface {
        Context context;

        WebJsInterface(Context context) {
            this.context = context;
        }
        @android.webkit.JavascriptInterface
        public void app_return_link(String result) {
            Log.e("+++++++++++","return_link222="+result);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;
            messageHandler.sendMessage(msg);

            return;
        }
        }
}
