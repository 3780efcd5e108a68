/*
 * Runs the main screen: a drawer with the account header and a menu list, a tabbed order pager, an
 * offline banner and banners for assigned and transferred orders. initLayout binds the views,
 * registers for EventBus and handles a launch intent that asks for an order detail;
 * initViewsAndData builds the drawer menu and pager and starts a version check. Account data comes
 * from refreshAccount, which runs on every resume through the handler and on several EventBus
 * tags. Its result is cached in staffData, saved with Hawk and drawn by updateUserInfo. Order
 * counts reach the tabs through updateOrderCounts and the badge subscribers.
 */
package com.dorronor.shbstaff.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import e.h.c.d.StaffCallback;
import com.dorronor.shbstaff.adapter.ManagerAdapter;
import com.dorronor.shbstaff.adapter.TabItem;
import com.dorronor.shbstaff.adapter.TabNavigatorAdapter;
import com.dorronor.shbstaff.fragment.AssignedOrderFragment;
import com.dorronor.shbstaff.fragment.OrderCompleteFragment;
import com.dorronor.shbstaff.fragment.TransferOrderFragment;
import com.dorronor.shbstaff.fragment.WaitPendingFragment;
import com.dorronor.shbstaff.fragment.WaitReceivingFragment;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.AlarmService;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.OverlayUtils;
import com.dorronor.shbstaff.utils.PermissionHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.BadgeView;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.CircleImageTransform;
import com.orhanobut.hawk.Hawk;
import com.shahuniao.waimaistaff.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so that one onClick serves the history, verify and user-header views
 * that initViewsAndData registers with this.
 */
public class MainActivity extends LocationPermissionActivity implements View.OnClickListener {

    /**
     * Keys written by newIntent and read back by handleOrderIntent; they must stay in step.
     */
    public static final String EXTRA_IS_TO_DETAIL = "isToDetail";
    public static final String EXTRA_ORDER_ID = "orderID";
    public static final String EXTRA_ORDER_FROM = "orderFrom";
    /**
     * Set to the current activity in initLayout so that other code can reach it.
     */
    public static MainActivity instance;
    /**
     * Badges of tabs 0-2 (initMagicIndicator); updated by the tag_grab/give/complete subscribers.
     */
    BadgeView grabBadge;
    BadgeView giveBadge;
    BadgeView completeBadge;
    ActionBarDrawerToggle drawerToggle;
    FragmentManager fragmentManager;
    /**
     * Created in initViewsAndData and reused to start and stop RequestOrderService, so
     * refreshAccount and toggleRequestService need initViewsAndData to have run first.
     */
    Intent serviceIntent;
    private CallDialog callDialog;
    FragmentPagerAdapter pagerAdapter;
    ManagerAdapter menuAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Last account data from a successful refreshAccount; null until then, and updateUserInfo
     * draws nothing while it is null.
     */
    Data staffData;
    Fragment waitReceivingFragment;
    Fragment waitPendingFragment;
    Fragment orderCompleteFragment;
    /**
     * Pages of the pager adapter, in index order.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * titles and icons are parallel lists; index i of each is one drawer row, and onItemClick
     * relies on the same order.
     */
    List<String> titles = new ArrayList<>();
    List<Integer> icons = new ArrayList<>();
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    @BindView(R.id.main_drawerlayout)
    DrawerLayout mainDrawerlayout;
    @BindView(R.id.manager_list)
    RecyclerView managerList;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.is_verify)
    TextView goVerify;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @BindView(R.id.tv_assigned)
    TextView tvAssigned;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;

    /**
     * Message what == 1 triggers refreshAccount; onResume posts it, so the refresh runs on the
     * main looper after the resume finishes.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshAccount();
            }
        }
    };

    /**
     * 通知账户信息刷新
     */
    @Subscriber(tag = "account_changed")
    private void onAccountChanged(boolean isRefresh) {
        if (isRefresh) {
            refreshAccount();
        }
    }

    /**
     * Acts only when EXTRA_IS_TO_DETAIL is true. For example, newIntent(ctx, "88", "waimai") opens
     * TakeOutFoodOrderDetailActivity with order_id "88".
     */
    private void handleOrderIntent(@NonNull Intent intent) {
        boolean isToDetail = intent.getBooleanExtra(EXTRA_IS_TO_DETAIL, false);
        if (!isToDetail) {
            return;
        }
        String orderFrom = intent.getStringExtra(EXTRA_ORDER_FROM);
        String orderID = intent.getStringExtra(EXTRA_ORDER_ID);
        Intent detailIntent;
        // The constant comes first, so a null orderFrom falls through to RunOrderDetailActivity
        // instead of throwing.
        if ("0".equals(orderFrom) || "waimai".equals(orderFrom)) {
            detailIntent = new Intent(this, TakeOutFoodOrderDetailActivity.class);
        } else {
            detailIntent = new Intent(this, RunOrderDetailActivity.class);
        }
        detailIntent.putExtra("order_id", orderID);
        startActivity(detailIntent);
    }

    /**
     * Builds the intent that handleOrderIntent understands, with the detail flag already set to
     * true.
     */
    public static Intent newIntent(Context context, String orderID, String orderFrom) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_IS_TO_DETAIL, true);
        intent.putExtra(EXTRA_ORDER_ID, orderID);
        intent.putExtra(EXTRA_ORDER_FROM, orderFrom);
        return intent;
    }

    /**
     * Verify code "0" or "2" shows the banner with its own text, "3" shows it with the layout's
     * text, and any other code leaves its visibility unchanged. A face that is empty or a single
     * space falls back to the rounded default picture.
     */
    private void updateUserInfo() {
        if (staffData != null) {
            if (staffData.verify.verify.equals("0")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请耐心等待哦);
            } else if (staffData.verify.verify.equals("2")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请重新申请哦);
            } else if (staffData.verify.verify.equals("3")) {
                goVerify.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(staffData.face) && !TextUtils.equals(staffData.face, " ")) {
                Glide.with(this).load(staffData.face + "").transform(new CircleImageTransform(this)).into(head);
            } else {
                head.setImageBitmap(AppUtils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            userPhone.setText(staffData.mobile);
            userName.setText(staffData.name);
            tv_type.setText(staffData.staff_level.title);
            // Copies the staff's from value into Global for code outside this screen.
            Global.from = staffData.from;
        }
    }

    /**
     * Adds three tabs, each starting with a count of "0". Their order must match the indexes 0, 1
     * and 2 that updateOrderCounts writes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        tabAdapter = new TabNavigatorAdapter();
        tabs.add(new TabItem("待抢单", "0"));
        tabs.add(new TabItem("待取送", "0"));
        tabs.add(new TabItem("待完成", "0"));
        tabAdapter.setData(tabs);
        grabBadge = new BadgeView(tabs.get(0), tabAdapter);
        giveBadge = new BadgeView(tabs.get(1), tabAdapter);
        completeBadge = new BadgeView(tabs.get(2), tabAdapter);

        // A tab click moves the pager, and ViewPagerHelper.bind moves the indicator when the pager
        // is swiped, so both stay in sync.
        tabAdapter.setOnTabSelectListener(this::onTabSelected);
        commonNavigator.setAdapter(tabAdapter);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, mainViewpager);
    }

    /**
     * Gathers the names of all installed packages and checks packageName for an exact match against them.
     * A null package list gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        List<String> lstPackageinfo = new ArrayList<String>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                lstPackageinfo.add(pn);
            }
        }
        if (lstPackageinfo.contains(packageName)) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }

    /**
     * Uses reflection to read AppOpsManager's OP_POST_NOTIFICATION constant and call
     * checkOpNoThrow for this app's uid and package. It returns true only for MODE_ALLOWED; any
     * listed reflection failure is logged and returns false, which makes checkPermissions show its
     * dialog.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException
                | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * tab点击的监听回调
     */
    private Unit onTabSelected(Integer position) {
        mainViewpager.setCurrentItem(position);
        return Unit.INSTANCE;
    }

    /**
     * 点击已指派的tab跳转到指派列表
     */
    private void openAssignedOrders(View v) {
        // Each click builds a new fragment instance for the list screen.
        startActivity(OrderListActivity.Companion.newIntent(this, new AssignedOrderFragment()));
    }

    /**
     * 点击已转单的tab跳转到转单列表
     */
    private void openTransferOrders(View v) {
        startActivity(OrderListActivity.Companion.newIntent(this, new TransferOrderFragment()));
    }

    /**
     * Filled once by initMagicIndicator; updateOrderCounts changes only the counts of its three
     * items.
     */
    private TabNavigatorAdapter tabAdapter;
    private ArrayList<TabItem> tabs = new ArrayList<>();

    /**
     * 是否检查版本更新
     */
    private boolean needsVersionCheck = true;

    /**
     * 接收通知网络已经连接的signal
     */
    @Subscriber(tag = "network_connected")
    private void onNetworkConnected(boolean newNetConnected) {
        // false is ignored; a true value hides the offline banner and reloads the account.
        if (newNetConnected) {
            noNet.setVisibility(View.GONE);
            refreshAccount();
        }
    }

    @Subscriber(tag = "no_net")
    private void onNoNetChanged(boolean offline) {
        // true shows the offline banner and false hides it.
        if (offline) {
            noNet.setVisibility(View.VISIBLE);
        } else {
            noNet.setVisibility(View.GONE);
        }
    }

    /**
     * 请求刷新账户信息
     */
    private void refreshAccount() {
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall("staff/account/index", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body, for example on a non-2xx response, throws here; the catch below
                    // then shows the error toast and writes the log.
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        staffData = staffResponse.data;
                        Api.rank_url = staffResponse.data.rank_url;
                        // Only status "1" starts the order service and updates the drawer menu.
                        if (staffData.status.equals("1")) {
                            // From API 26 the service must be started as a foreground service.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(serviceIntent);
                            } else {
                                startService(serviceIntent);
                            }
                            // Passes whether show_staff_ranking is "1" to the menu adapter, then
                            // redraws the list.
                            menuAdapter.setHideEmpty("1".equals(staffData.show_staff_ranking));
                            menuAdapter.notifyDataSetChanged();
                        }
                        Global.intro = staffData.intro;
                        // Saves the account under the Hawk key user.
                        Hawk.put("user", staffData);
                        updateUserInfo();
                    } else {
                        if ("101".equals(staffResponse.error)) {
                            AppUtils.logout(MainActivity.this);
                            Toast.makeText(BaseApplication.appContext, staffResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
            }
        });
    }

    @Subscriber
    private void hideNoNetBanner(boolean connected) {
        if (connected && noNet.getVisibility() == View.VISIBLE) {
            noNet.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "tag_complete")
    private void updateCompleteBadge(String strNum) {
        if ("0".equals(strNum)) {
            completeBadge.setVisibility(View.GONE);
        } else {
            completeBadge.setVisibility(View.VISIBLE);
            completeBadge.setBadgeNumber(strNum);
        }
    }

    @Subscriber(tag = "tag_give")
    private void updateGiveBadge(String strNum) {
        if ("0".equals(strNum)) {
            giveBadge.setVisibility(View.GONE);
        } else {
            giveBadge.setVisibility(View.VISIBLE);
            giveBadge.setBadgeNumber(strNum);
        }
    }

    @Subscriber(tag = "tag_grab")
    private void updateGrabBadge(String strNum) {
        if ("0".equals(strNum)) {
            grabBadge.setVisibility(View.GONE);
        } else {
            grabBadge.setVisibility(View.VISIBLE);
            grabBadge.setBadgeNumber(strNum);
        }
    }

    /**
     * 切换请求服务
     *
     * @param enable true开启服务，false关闭服务
     */
    @Subscriber(tag = "request_new_order")
    private void toggleRequestService(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        } else {
            stopService(serviceIntent);
        }
    }

    /**
     * Creates a throwaway WebView only to read the default user agent, then appends the marker
     * with no separator.
     */
    public String buildUserAgent() {
        String agent = "com.dorronor.android";
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        return settings.getUserAgentString() + agent;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isBatteryOptimizationIgnored() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * Runs three separate checks, so both dialogs can stack on screen. They cannot be cancelled,
     * so the user must press a button. The battery request runs only on API 23 and later.
     */
    public void checkPermissions() {
        if (!OverlayUtils.hasOverlayPermission(this)) {
            new AlertDialog.Builder(this).setTitle(R.string.请开启悬浮窗权限).setMessage(R.string.悬浮窗提示)
                    .setPositiveButton(getString(R.string.好的), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionHelper.openOverlaySettings(MainActivity.this);
                        }
                    }).setNegativeButton(getString(R.string.不行), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(false).show();
        }

        if (!isNotificationEnabled(this)) {
            new AlertDialog.Builder(this).setTitle(R.string.notify_permission_title).setMessage(R.string.notify_permission_msg)
                    .setPositiveButton(R.string.好的, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionHelper.openNotificationSettings(MainActivity.this);
                        }
                    }).setNegativeButton(R.string.不行, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(false).show();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isBatteryOptimizationIgnored()) {
                PermissionHelper.requestIgnoreBatteryOptimization(this);
            }
        }
    }

    /**
     * Maps wait_qiang, wait_pei and wait_complete to tabs 0, 1 and 2, so it needs
     * initMagicIndicator to have filled tabs. A missing key sets a null count. For example, assign
     * "3" and transfer "0" shows the assigned banner with 3 and hides the transfer banner.
     */
    public void updateOrderCounts(HashMap<String, String> count) {
        tabs.get(0).setCount(count.get("wait_qiang"));
        tabs.get(1).setCount(count.get("wait_pei"));
        tabs.get(2).setCount(count.get("wait_complete"));
        tabAdapter.notifyDataSetChanged();

        int assignedNum = AppUtils.toIntSafe(count.get("assign"));
        int transferNum = AppUtils.toIntSafe(count.get("transfer"));

        if (assignedNum > 0) {
            tvAssigned.setVisibility(View.VISIBLE);
            tvAssigned.setText(getString(R.string.assigned_order_format, assignedNum));
        } else {
            tvAssigned.setVisibility(View.GONE);
        }

        if (transferNum > 0) {
            tvTransfer.setVisibility(View.VISIBLE);
            tvTransfer.setText(getString(R.string.transfer_order_format, transferNum));
        } else {
            tvTransfer.setVisibility(View.GONE);
        }
    }

    /**
     * Compares two versions segment by segment as numbers ("1.10" is newer than "1.9"); a missing
     * segment counts as 0. Positive when a is newer.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = AppUtils.toIntSafe(i < x.length ? x[i] : "0") - AppUtils.toIntSafe(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkInstallPermission() {
        if (!OverlayUtils.hasOverlayPermission(this)) {
            PermissionHelper.openInstallPermissionSettings(this);
        }
    }

    /**
     * Asks the server only on a manual check (toastMessage) or when no check has succeeded yet.
     * The "up to date" toast appears only for manual checks.
     */
    public void checkAppVersion(Context context, boolean toastMessage) {
        if (toastMessage || needsVersionCheck) {
            ShahuniaoApi.requestStaff("magic/appver", null, new StaffCallback() {
                @Override
                public void onFailure(int code, String message) {
                    Log.e(MainActivity.class.getCanonicalName(), "onFailure: " + message);
                }

                @Override
                public void onSuccess(StaffResponse staffResponse) {
                    Data data = staffResponse.data;
                    String latestVerName = data.apk_staff_version;
                    String isForced = data.apk_staff_force_update;
                    String downloadUrl = data.apk_staff_download;
                    String intro = data.apk_staff_intro;
                    // Versions are compared by numeric segments: a server value "1.10" against a
                    // current "1.9" is newer, so the update dialog opens.
                    if (!TextUtils.isEmpty(latestVerName) && compareVersions(latestVerName, AppUtils.getAppVersionName()) > 0) {
                        AppUtils.showUpdateDialog(context, intro, downloadUrl, isForced);
                    } else if (toastMessage) {
                        ToastUtils.showToastRes(context, R.string.当前已是最新版本);
                    }
                    // Cleared on every successful response, whether or not an update was offered.
                    needsVersionCheck = false;
                }
            });
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from the verify click in onClick. The
        // account is reloaded so the new verify state is drawn.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ToastUtils.showToast(this, getString(R.string.上传成功));
            refreshAccount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_layout:
                Intent intent = new Intent(MainActivity.this, UserManagerActivity.class);
                startActivity(intent);
                mainDrawerlayout.closeDrawers();
                break;
            case R.id.tv_history_order:
                Intent historyIntent = new Intent(MainActivity.this, HistoryOrderActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.is_verify:
                Intent verifyIntent = new Intent(MainActivity.this, SetIdentityActivity.class);
                // Reads staffData, which is set only after a successful refreshAccount.
                verifyIntent.putExtra("verify", staffData.verify);
                startActivityForResult(verifyIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initLayout.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and passed to confirmExit, so the activity does not finish by
        // default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PermissionHelper.confirmExit(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String switchTo = intent.getStringExtra("type");
        if (TextUtils.isEmpty(switchTo) || mainViewpager == null) {
            handleOrderIntent(intent);
        } else {
            if (switchTo.equals("newOrder")) {
                mainViewpager.setCurrentItem(0);
            } else if (switchTo.equals("paiOrder")) {
                mainViewpager.setCurrentItem(1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the account on every resume, so status and verify changes made elsewhere appear
        // on return.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void initViewsAndData() {
        super.initViewsAndData();
        serviceIntent = new Intent(this, RequestOrderService.class);
        // AlarmService is always started, unlike RequestOrderService, which waits for status "1"
        // or a request_new_order event.
        startService(new Intent(this, AlarmService.class));
        mainToolbar.setTitle("");
        tvHistoryOrder.setOnClickListener(this);
        goVerify.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The overrides only call super; syncState draws the toggle icon, and adding the toggle as
        // a drawer listener keeps the icon in step with the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, mainDrawerlayout, mainToolbar, R.string.打开, R.string.关闭) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerToggle.syncState();
        mainDrawerlayout.addDrawerListener(drawerToggle);
        fragmentManager = getSupportFragmentManager();
        // A limit of 3 keeps every page alive while another is shown.
        mainViewpager.setOffscreenPageLimit(3);
        titles.add(getString(R.string.资金管理));
        titles.add(getString(R.string.消息管理));
        titles.add(getString(R.string.统计报表));
        titles.add(getString(R.string.应用设置));
        titles.add(getString(R.string.骑手排行));
        waitReceivingFragment = new WaitReceivingFragment();
        waitPendingFragment = new WaitPendingFragment();
        orderCompleteFragment = new OrderCompleteFragment();
        // The pages of the tabs 待抢单, 待取送 and 待完成, in that order.
        fragments.add(waitReceivingFragment);
        fragments.add(waitPendingFragment);
        fragments.add(orderCompleteFragment);
        icons.add(R.mipmap.icon_money);
        icons.add(R.mipmap.icon_message);
        icons.add(R.mipmap.icon_tongji);
        icons.add(R.mipmap.setting);
        icons.add(R.mipmap.icon_qixing);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuAdapter = new ManagerAdapter(this);
        menuAdapter.setData(titles, icons);
        managerList.setLayoutManager(layoutManager);
        managerList.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        menuAdapter.setOnItemClickListener(new ManagerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position + 1 maps the zero-based row to cases 1 to 5 in the titles order. A row
                // beyond 5 only closes the drawer.
                switch (position + 1) {
                    case 1:
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url", Api.server("https://www.portal.example/staff"));
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(MainActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(MainActivity.this, TongJiActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        Intent settingIntent = new Intent(MainActivity.this, SettingActivity.class);
                        startActivity(settingIntent);
                        break;
                    case 5:
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        // Api.rank_url is set by refreshAccount, so it holds the value from the
                        // last successful account load.
                        intent.putExtra("url", Api.rank_url);
                        startActivity(intent);
                        break;
                }
                mainDrawerlayout.closeDrawers();
            }
        });
        // Only the visible page reaches RESUMED; the other pages stop at STARTED.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mainViewpager.setAdapter(pagerAdapter);

        // An automatic check: it shows no toast when the app is already current.
        checkAppVersion(this, false);
    }

    @Override
    public void initLayout() {
        // The layout must be set before ButterKnife.bind; the fields, the EventBus registration
        // and the tabs are all set up before the permission dialogs appear.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        instance = this;
        EventBus.getDefault().register(this);
        handleOrderIntent(getIntent());
        tvAssigned.setOnClickListener(this::openAssignedOrders);
        tvTransfer.setOnClickListener(this::openTransferOrders);
        initMagicIndicator();
        checkPermissions();
        BaseApplication.userAddress = buildUserAgent();
    }
}
