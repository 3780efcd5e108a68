package com.dorronor.shbstaff.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.shbstaff.model.ActivityCollector;

/**
 * The base of the app's screens. onCreate runs the hooks a screen overrides in three steps: the
 * content view (setLayout, initLayout), then the views (initView, initViews), then the data
 * (initData, initViewsAndData, loadData, initWebView). Every screen is kept in ActivityCollector
 * while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setLayout();
        initLayout();
        initView();
        initViews();
        initData();
        initViewsAndData();
        loadData();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public void setLayout() {
    }

    public void initLayout() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initViewsAndData() {
    }

    public void loadData() {
    }

    public void initWebView() {
    }
}
