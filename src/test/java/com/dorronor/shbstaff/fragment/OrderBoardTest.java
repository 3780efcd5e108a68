/*
 * Exercises the main screen's order tabs, the order list activity, OrderDeliveryHelper,
 * RequestOrderService and the version check against the running StaffServer. setUp logs in, saves
 * the user and token in Hawk and in Api.TOKEN, and clears the location system properties that some
 * tests set to supply a position fix. Helpers find views by their exact visible text and scroll a
 * ListView to an order's row by id. They can also press 确定 in the dialog showing a given message.
 * Each test acts through the UI and then waits for a toast, a row change or a status change on the
 * server.
 */
package com.dorronor.shbstaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.dorronor.shbstaff.TestApp;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.OrderListActivity;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.OrderDeliveryHelper;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.widget.SetMoneyDialog;
import com.orhanobut.hawk.Hawk;
import com.shahuniao.waimaistaff.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import e.h.c.d.StaffCallback;
import stubserver.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class OrderBoardTest {
    /**
     * Read for order status and stopped or reconfigured by some tests.
     */
    private StaffServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        StaffResponse me = login(StaffServer.MOBILE);
        Hawk.put("user", me.data);
        // One chained assignment sets Api.TOKEN and saves the same token under "token".
        Hawk.put("token", Api.TOKEN = me.data.token);
        // System properties are global to the JVM, so a location set by one test would otherwise
        // carry into the next.
        System.clearProperty("shb.location.lat");
        System.clearProperty("shb.location.lng");
    }

    @Test
    public void grabListTakesAnOrderAndRefusesOneAlreadyTaken() {
        ListView list = list(WaitReceivingFragment.class, "待抢单", "2002");
        String mine = Api.TOKEN;
        // Another account grabs 2002 first, then this staff's token is restored, so the click
        // below hits an order already taken.
        Api.TOKEN = login("13800000001").data.token;
        call("staff/waimai/order/qiang", "{\"order_id\":\"2002\"}");
        Api.TOKEN = mine;
        action(list, "2002").performClick();
        toast("手慢了，订单已被抢走");
        action(list, "2001").performClick();
        // A successful grab removes the row from the grab list, and the server then holds status
        // "1".
        TestApp.await(() -> row(list, "2001") == null);
        assertEquals("1", server.orderStatus("2001"));
        toast("抢单成功");
    }

    @Test
    public void pickupListArrivesAtTheShopThenStartsDelivery() {
        ListView list = list(WaitPendingFragment.class, "待取送", "1003");
        assertEquals("我已到店", text(action(list, "1003")));
        action(list, "1003").performClick();
        TestApp.await(() -> "送餐".equals(text(action(list, "1003"))));
        toast("已到店");
        action(list, "1003").performClick();
        confirm("确定要开始送餐吗");
        // Confirming the start of delivery moves the server status to "3"; the toast is checked
        // after that.
        TestApp.await(() -> "3".equals(server.orderStatus("1003")));
        toast("开始取货");
    }

    @Test
    public void pickupListShowsNoUrgeTextOnAnUnhurriedRow() {
        ListView list = list(WaitPendingFragment.class, "待取送", "1003");
        // find also returns null when the text exists but is not visible, so both cases pass.
        assertNull(find(row(list, "1003"), "用户正在催单"));
    }

    @Test
    public void buyOrderRowsSetTheTotalOnTheServer() {
        // A buy order in the to-complete tab gets "25.5", which the server must return as "25.50".
        setTotal(list(OrderCompleteFragment.class, "待完成", "2004"), "2004", "25.5");
        // Grabbing 2002 moves it into the pickup tab, where its total is set to "18".
        call("staff/waimai/order/qiang", "{\"order_id\":\"2002\"}");
        setTotal(list(WaitPendingFragment.class, "待取送", "2002"), "2002", "18");
    }

    @Test
    public void completeListConfirmsDeliveredAndForcesItWhenFarFromTheCustomer() {
        ListView list = list(OrderCompleteFragment.class, "待完成", "1005");
        assertEquals("已送达", text(action(list, "1005")));
        action(list, "1005").performClick();
        confirm("确定已经送达了吗");
        // No location properties are set yet, so the first attempt ends with the location-failure
        // toast.
        toast("定位失败");
        // With a fix at 31.0, 117.0 the confirm is followed by the far-from-customer dialog, and
        // the status stays "3" until that is confirmed.
        System.setProperty("shb.location.lat", "31.0");
        System.setProperty("shb.location.lng", "117.0");
        action(list, "1005").performClick();
        confirm("确定已经送达了吗");
        TestApp.await(() -> dialogButton("当前距用户较远") != null);
        assertEquals("3", server.orderStatus("1005"));
        confirm("当前距用户较远");
        TestApp.await(() -> "8".equals(server.orderStatus("1005")));
        TestApp.await(() -> row(list, "1005") == null);
        toast("完成配送");
    }

    @Test
    public void pickupCodeGoesOnlyWithTheOrderItWasEnteredFor() {
        call("staff/paotui/order/pei", "{\"order_id\":\"2003\"}");
        // A fix at 0, 0 is set before the helper runs.
        System.setProperty("shb.location.lat", "0");
        System.setProperty("shb.location.lng", "0");
        OrderDeliveryHelper helper = new OrderDeliveryHelper(main());
        // With true, confirming leads to a code dialog; "5678" is typed and confirmed, and the
        // server records "8" for 2004.
        helper.showForcedDeliveryCompleteDialog("2004", true);
        confirm("确定已经送达了吗");
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_code)).setText("5678");
        code.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> "8".equals(server.orderStatus("2004")));
        // With false, the same helper completes 2003 with no code dialog, right after a code was
        // entered for 2004.
        helper.showForcedDeliveryCompleteDialog("2003", false);
        confirm("确定已经送达了吗");
        TestApp.await(() -> "8".equals(server.orderStatus("2003")));
    }

    @Test
    public void recycledRowsKeepNoActionOrLabelOfTheirLastOrder() {
        ListView list = list(WaitReceivingFragment.class, "待抢单", "1002");
        RunOrderAdapter a = (RunOrderAdapter) list.getAdapter();
        // Appends run orders from status 4 so the adapter holds rows of both kinds to rebind
        // between.
        a.getItems().addAll(call("staff/paotui/order/index", "{\"page\":1,\"status\":4}").data.items);
        a.notifyDataSetChanged();
        View row = bind(a, list, null, "1002");
        CountdownView count = row.findViewById(R.id.countdownview);
        // Rebinding a row whose countdown belonged to 1002 must leave no running timer: the
        // remaining time stays the same over 3 idle seconds.
        bind(a, list, row, "2001");
        long left = count.getRemainTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, count.getRemainTime());
        bind(a, list, row, "1006");
        // After 1006 the action button has no listener, and the icon rather than the text label
        // shows the order type.
        assertFalse(row.findViewById(R.id.tv_two).hasOnClickListeners());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_order_type).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_type).getVisibility());
        bind(a, list, row, "2001");
        // Binding 2001 and then 2005 into the same view checks that 2001's click listener is not
        // carried over.
        bind(a, list, row, "2005");
        assertFalse(row.findViewById(R.id.tv_two).hasOnClickListeners());
    }

    @Test
    public void completeListOutlivesItsViewWhileRequestsRun() {
        ListView list = list(OrderCompleteFragment.class, "待完成", "2004");
        action(list, "2004").performClick();
        TestApp.await(() -> dialogButton("确定已经送达了吗") != null);
        dialogButton("确定已经送达了吗").performClick();
        OrderCompleteFragment f = (OrderCompleteFragment) MainActivity.instance.getSupportFragmentManager().getFragments().stream()
                .filter(OrderCompleteFragment.class::isInstance).findFirst().get();
        // Detaches the fragment while the completion request is still running.
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        TestApp.await(() -> "8".equals(server.orderStatus("2004")));
        toast("完成服务");
        // With the server stopped, a reload on the detached fragment must not throw. The test ends
        // after TestApp.pause().
        server.stop();
        f.loadOrders("staff/paotui/order/index", 1);
        TestApp.pause();
    }

    @Test
    public void assignedListGrabsAndTransferListRejects() {
        RecyclerView rows = orders(new AssignedOrderFragment());
        TestApp.await(() -> find(rows, "#2") != null);
        // The assigned list holds exactly one order.
        assertEquals(1, rows.getAdapter().getItemCount());
        ((ViewGroup) rows.findViewById(R.id.ll_btn_container)).getChildAt(1).performClick();
        TestApp.await(() -> find(rows, "#2") == null);
        toast("抢单成功");
        // The grab is checked on the server: order 1002 now carries this staff's id.
        assertEquals(StaffServer.STAFF_ID, call("staff/waimai/order/detail", "{\"order_id\":\"1002\"}").data.staff_id);

        RecyclerView others = orders(new TransferOrderFragment());
        TestApp.await(() -> find(others, "#8") != null);
        assertEquals(1, others.getAdapter().getItemCount());
        find(others, "拒接").performClick();
        TestApp.await(() -> find(others, "#8") == null);
        toast("拒接成功");
    }

    @Test
    public void mainScreenShowsTheAccountAndTheTabCounts() {
        Activity main = main();
        assertEquals(StaffServer.MOBILE, text(main.findViewById(R.id.user_phone)));
        assertEquals("金牌骑手", text(main.findViewById(R.id.tv_type)));
        // Waits for the first badge. The other tabs' counts come from the same load, so they are
        // read directly.
        TestApp.await(() -> "5".equals(badge(main, "待抢单")));
        assertEquals("3", badge(main, "待取送"));
        assertEquals("2", badge(main, "待完成"));
        assertEquals(main.getString(R.string.assigned_order_format, 1), text(main.findViewById(R.id.tv_assigned)));
        main.findViewById(R.id.tv_assigned).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerListsTheRankingOnlyWhenTheAccountShowsIt() {
        // rank_url is cleared so that its return to non-null marks the end of the account load,
        // when the menu count is final.
        Api.rank_url = null;
        RecyclerView menu = main().findViewById(R.id.manager_list);
        TestApp.await(() -> Api.rank_url != null);
        assertEquals(4, menu.getAdapter().getItemCount());
        // With show_staff_ranking set to "1", a new main screen's drawer grows from 4 items to 5.
        server.setStaff("show_staff_ranking", "1");
        RecyclerView shown = main().findViewById(R.id.manager_list);
        TestApp.await(() -> shown.getAdapter().getItemCount() == 5);
    }

    @Test
    public void positionIsUploadedFromTheSecondFixOn() {
        System.setProperty("shb.location.lat", "31.9");
        System.setProperty("shb.location.lng", "117.3");
        // isFirstFix is reset because it is static and may keep a value from an earlier test.
        RequestOrderService.isFirstFix = true;
        main();
        Robolectric.buildService(RequestOrderService.class, startedService()).create();
        TestApp.await(() -> true);
        // After the first fix the server still reports 31.82, not the 31.9 just set.
        assertEquals(31.82, call("staff/account/index", "").data.lat, 1e-9);
        // After 2 idle seconds the next fix is uploaded and the server's latitude becomes 31.9. A
        // NEW_ORDER broadcast is also expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.await(() -> call("staff/account/index", "").data.lat == 31.9);
        TestApp.await(() -> shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "android.ijh.NEW_ORDER".equals(i.getAction())));
    }

    @Test
    public void accountLoadStartsNoUploadsForARestingStaffAndLogsOutAnExpiredToken() {
        // With status "0" on the server, building the main screen starts no RequestOrderService.
        call("staff/account/set_status", "{\"status\":\"0\"}");
        main();
        assertNull(startedService());
        // An expired token sends the next main screen back to login and removes the saved token
        // from Hawk.
        Api.TOKEN = "1-expired";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestApp.next() instanceof NewLoginActivity);
        assertNull(Hawk.get("token"));
    }

    @Test
    public void versionCheckOffersANewerBuildAndSaysWhenCurrent() {
        String intro = "当前最新版本 " + StaffServer.APP_VERSION;
        MainActivity main = main();
        // Running the manual check on the current version gives only a toast and no offer dialog.
        main.checkAppVersion(main, true);
        toast("当前已是最新版本");
        assertNull(dialogButton(intro));
        // Changes the installed versionName to 5.9, so a new main screen's automatic check offers
        // the server's build.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "5.9";
        main();
        confirm(intro);
        Intent open;
        // Skips other started activities until the ACTION_VIEW one. It throws if the record runs
        // out first.
        do open = shadowOf(app()).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(open.getAction()));
        assertEquals(server.url() + "/download/staff.apk", open.getDataString());
    }

    private static StaffResponse login(String mobile) {
        return call("staff/entry/login", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + StaffServer.PASSWORD + "\"}");
    }

    private static StaffResponse call(String api, String data) {
        AtomicReference<Object> r = new AtomicReference<>();
        ShahuniaoApi.requestStaff(api, data, new StaffCallback() {
            public void onSuccess(StaffResponse s) { r.set(s); }
            // A failure stores the message, which ends the wait too. The cast below then throws
            // ClassCastException, so callers only ever get successful responses.
            public void onFailure(int code, String message) { r.set(message); }
        });
        TestApp.await(() -> r.get() != null);
        return (StaffResponse) r.get();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen counts as loaded once the account's name appears.
        TestApp.await(() -> "张师傅".equals(text(main.findViewById(R.id.user_name))));
        return main;
    }

    private static Intent startedService() {
        // Consumes started-service records until one for RequestOrderService turns up, returning
        // null when none is left.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(RequestOrderService.class.getName())) return i;
        return null;
    }

    /** The main screen's tab, clicked, once its list shows the order. */
    private static ListView list(Class<? extends Fragment> page, String tab, String orderId) {
        MainActivity main = main();
        find(main.getWindow().getDecorView(), tab).performClick();
        TestApp.await(() -> true);
        // Takes the first fragment of the requested class from the main screen's fragment manager.
        Fragment f = main.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        // Each tab fragment is searched for the same wait_receiving_list id.
        ListView list = f.getView().findViewById(R.id.wait_receiving_list);
        TestApp.await(() -> row(list, orderId) != null);
        return list;
    }

    /** The order's row, scrolled into view, or null. */
    private static View row(ListView list, String orderId) {
        RunOrderAdapter a = (RunOrderAdapter) list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (orderId.equals(a.getItems().get(i).order_id)) {
                // setSelection scrolls the row into view, and the idle lets the ListView lay it
                // out. The child index is the adapter position minus the first visible position.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** The row's 设定总额, an amount typed into its dialog and confirmed, then the server's total. */
    private static void setTotal(ListView list, String orderId, String amount) {
        row(list, orderId).findViewById(R.id.tv_one).performClick();
        SetMoneyDialog d = (SetMoneyDialog) ShadowDialog.getLatestDialog();
        d.inputMoney.setText(amount);
        find(d.getWindow().getDecorView(), "确定").performClick();
        // Re-queries the server each time until its jiesuan_price equals the amount formatted with
        // two decimals, for example "18" becomes "18.00".
        TestApp.await(() -> String.format("%.2f", Double.parseDouble(amount)).equals(call("staff/paotui/order/detail", "{\"order_id\":\"" + orderId + "\"}").data.jiesuan_price));
    }

    /** The order's row bound into the given row view (null: a new one), as the list recycles rows. */
    private static View bind(RunOrderAdapter a, ListView list, View row, String orderId) {
        int i = 0;
        while (!orderId.equals(a.getItems().get(i).order_id)) i++;
        return a.getView(i, row, list);
    }

    private static TextView action(ListView list, String orderId) {
        return row(list, orderId).findViewById(R.id.tv_two);
    }

    /** Opens the list as the main screen's banners do. */
    private static RecyclerView orders(Fragment list) {
        return Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.Companion.newIntent(app(), list)).setup().get().findViewById(R.id.rv_list);
    }

    private static String badge(Activity main, String tab) {
        // The badge is the second child of the tab label's parent. A parent with only one child
        // gives "".
        ViewGroup title = (ViewGroup) find(main.getWindow().getDecorView(), tab).getParent();
        return title.getChildCount() > 1 ? text(title.getChildAt(1)) : "";
    }

    private static View dialogButton(String message) {
        // Only dialogs still showing and containing the exact message are considered. The 确定 view
        // in that same dialog is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View root = d.getWindow().getDecorView();
            if (d.isShowing() && find(root, message) != null) return find(root, "确定");
        }
        return null;
    }

    private static void confirm(String message) {
        TestApp.await(() -> dialogButton(message) != null);
        dialogButton(message).performClick();
        // After the click, one await runs so work started by the button can proceed.
        TestApp.await(() -> true);
    }

    private static void toast(String text) {
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View find(View v, String text) {
        // Depth-first search for an exact text match. Any view that is not VISIBLE is skipped
        // along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text(v).equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
