/*
 * Sets up app-wide state when the process starts and hands out shared objects through static
 * accessors. A static initializer registers the default refresh header and footer for every
 * SmartRefreshLayout. onCreate then configures Hawk, runs the AppUtilsKt setup (once the agreement
 * was accepted, also starting the cloud push client and KeepAliveService) and copies the
 * values found under token, from, vibrator and speech into Api and Global. Only after all that
 * does it fill appContext and instance, which getCookieJar and getCallDialog read. The cookie jar,
 * call dialog and media player are built on first request and reused afterwards.
 */
package com.dorronor.shbstaff.widget;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.service.KeepAliveService;
import com.dorronor.shbstaff.utils.AppUtilsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shahuniao.waimaistaff.R;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate from getApplicationContext(), so it is null until the application has
     * been created.
     */
    public static Context appContext;
    public static BaseApplication instance;
    private static ClearableCookieJar cookieJar;
    /**
     * One dialog shared by the whole app; clearCallDialog drops it so the next getCallDialog call
     * builds a fresh one.
     */
    private static CallDialog callDialog;
    private com.alibaba.sdk.android.push.CloudPushService pushService;

    private static MediaPlayer mediaPlayer;
    public static String userCity;
    public static String userAddress;

    public static String currentMapType = Api.GAODE;
    public static final String MAP_TYPE_GAODE = "gaode";
    public static final String MAP_TYPE_GOOGLE = "google";

    /**
     * 默认地图
     */
    public static final String DEFAULT_MAP_TYPE = MAP_TYPE_GAODE;

    // 静态代码块：用于加载应用刷新、加载需要的header和footer
    static {
        // Runs once when the class loads, so both creators are registered before any refresh
        // layout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.color_F5F5F5, R.color.color_666666);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20f);
            }
        });
    }

    public static CallDialog getCallDialog() {
        // Relies on instance, which is only assigned in onCreate.
        if (callDialog == null) {
            callDialog = new CallDialog(BaseApplication.instance);
        }
        return callDialog;
    }

    /**
     * Creates one MediaPlayer for all callers on first request; the null test is repeated inside
     * the lock so two threads that both pass the first check still create only one.
     */
    public static MediaPlayer getMediaPlayer() {
        if(mediaPlayer == null) {
            synchronized (MediaPlayer.class) {
                if(mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
            }
        }
        return mediaPlayer;
    }

    public static void clearCallDialog() {
        callDialog = null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ClearableCookieJar getCookieJar() {
        // Built on first use from appContext, so onCreate must have run;
        // SharedPrefsCookiePersistor keeps cookies in shared preferences, so cookies from earlier
        // runs are loaded back.
        if (cookieJar == null) {
            cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(appContext));
        }
        return cookieJar;
    }

    /**
     * 初始化推送
     */
    private void initPush(Context context) {
        com.alibaba.sdk.android.push.service.CloudPushServiceImpl.getInstance().start(context);

        pushService = com.alibaba.sdk.android.push.service.CloudPushServiceImpl.getInstance();
        pushService.init(context, new com.alibaba.sdk.android.push.PushCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response) {

            }
        });

    }

    private void startKeepAliveService() {
        Intent intent = new Intent(BaseApplication.this, KeepAliveService.class);
        // 8.0以上
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        }else {
            startService(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        // Because the default is true, the branch below runs only when the value under
        // is_first_enter reads false.
        boolean isFirstEnter = Hawk.get("is_first_enter", true);
        AppUtilsKt.init(this);
        if (!isFirstEnter) {
            AppUtilsKt.initAfterFirstEnter(this);
            initPush(this);
            startKeepAliveService();
        }
        Api.TOKEN = Hawk.get("token", "");
        Api.FROM = Hawk.get("from", "");
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);
        // appContext and instance are assigned only after the Hawk and AppUtilsKt calls above, so
        // nothing those calls trigger can use getAppContext, getCookieJar or getCallDialog yet.
        appContext = getApplicationContext();
        instance = this;

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());

        com.orhanobut.logger.FormatStrategy loggerConfig = com.orhanobut.logger.PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(7)
                .tag("WaimaiStaff")
                .build();
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(loggerConfig));

        e.r.a.a.c_2.d().g(this, false);
        e.h.a.b_2.c(this);
    }

    @Override
    public void onTrimMemory(int level) {
        //程序在内存清理的时候执行
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        //程序在内存清理的时候执行
        super.onLowMemory();
    }
}
