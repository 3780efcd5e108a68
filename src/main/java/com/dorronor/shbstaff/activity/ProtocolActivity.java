/*
 * Shows the agreement screen. The title is formatted with the app name, and a WebView loads
 * Api.protocol once MyProtocolViewModel delivers the URLs. Confirm passes is_first_enter=false to
 * Hawk.put, calls initThirdLibrary, opens NewLoginActivity and finishes this screen. Cancel only
 * finishes.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.utils.AppUtilsKt;
import com.shahuniao.waimaistaff.R;

import com.orhanobut.hawk.Hawk;

/**
 * 用户使用前必须先阅读APP用户使用协议
 */
public class ProtocolActivity extends BaseActivity {
    private final static String TAG = "jyw";
    @BindView(R.id.p_title)
    TextView pTitle;
    @BindView(R.id.p_content)
    WebView pContent;
    @BindView(R.id.b_confirm)
    TextView bConfirm;
    @BindView(R.id.b_cancel)
    TextView bCancel;


    /**
     * 保存协议地址并在WebView中加载用户使用协议
     */
    private void applyProtocol(ProtocolModel model) {
        // All three URLs are copied into Api before the WebView loads, and only the user agreement
        // URL is displayed. A null model or a failing getter stops the copy partway and is only
        // printed.
        try {
            Log.d(TAG, "initData: 数据发生变化了... " + model.getPrivacy_protocol());
            //在用户使用协议的地方，只显示用户使用协议
            Api.privacy_protocol = model.getPrivacy_protocol();
            Api.privacy_policy = model.getPrivacy_policy();
            Api.protocol = model.getProtocol();
            pContent.loadUrl(Api.protocol);//WebView显示
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击 确定按钮和取消按钮的时候
     *
     * @param view 视图
     */
    @OnClick({R.id.b_confirm, R.id.b_cancel})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.b_confirm:
                // The flag is written before initThirdLibrary runs and before navigation starts.
                Hawk.put("is_first_enter", false);
                //启动程序初始化的步骤
                AppUtilsKt.initThirdLibrary(this);
                intent.setClass(this, NewLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.b_cancel:
                // Leaves is_first_enter untouched and starts no other screen.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        // The app name is inserted into the format string 用户隐私协议.
        pTitle.setText(String.format(getString(R.string.用户隐私协议), getString(R.string.app_name)));
        // Called here after bind because applyProtocol uses pContent; initView is empty.
        initData();
    }

    @Override
    public void initData() {
        final MyProtocolViewModel model = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        model.getContent().observe(this, protocolModel -> {
            applyProtocol(protocolModel);
        });
    }

    @Override
    public void initView() {

    }
}
