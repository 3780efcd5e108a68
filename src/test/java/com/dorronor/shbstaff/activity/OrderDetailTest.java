/*
 * Robolectric tests that drive the order screens against the StaffServer that TestApp starts. The
 * screens covered are take-out and run-order detail, the transfer reason screen, rider selection
 * and the image viewer. setUp logs in through ShahuniaoApi and stores the token before any screen
 * is built. Each test opens a screen with its extras, clicks an action, waits for a label or toast
 * to change, then often checks the status the server recorded. Several tests make transfers
 * through the API or the UI, and later steps of the same test rely on them.
 */
package com.dorronor.shbstaff.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.TestApp;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.SetMoneyDialog;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import e.h.c.d.StaffCallback;
import stubserver.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Handle on the running StaffServer, read back through orderStatus to confirm what the screens
     * sent.
     */
    private StaffServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        AtomicReference<StaffResponse> reply = new AtomicReference<>();
        String body = "{\"mobile\":\"" + StaffServer.MOBILE + "\",\"passwd\":\"" + StaffServer.PASSWORD + "\"}";
        // The login is asynchronous. A failure throws with the server's message instead of filling
        // reply.
        ShahuniaoApi.requestStaff("staff/entry/login", body, new StaffCallback() {
            public void onSuccess(StaffResponse r) { reply.set(r); }
            public void onFailure(int code, String msg) { throw new AssertionError(msg); }
        });
        // Blocks until onSuccess has stored a response, so the next line never reads null.
        TestApp.await(() -> reply.get() != null);
        // The token goes into both Api.TOKEN and the Hawk key "token" before any activity is
        // built.
        Api.TOKEN = reply.get().data.token;
        Hawk.put("token", Api.TOKEN);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. The await with an
        // always-true condition then runs once before the activity is handed back.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.await(() -> true);
        return activity;
    }

    private static Intent intent(Class<?> type) { return new Intent(RuntimeEnvironment.getApplication(), type); }

    /**
     * The order id travels under the "order_id" extra, which both detail activities read here.
     */
    private static <T extends Activity> T detail(Class<T> type, String orderId) { return open(type, intent(type).putExtra("order_id", orderId)); }

    private static TakeOutFoodOrderDetailActivity takeOut(String id) { return detail(TakeOutFoodOrderDetailActivity.class, id); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * contentEquals compares characters, so a styled CharSequence in the view still matches the
     * plain resource string.
     */
    private static boolean shows(TextView view, int res) { return view.getContext().getString(res).contentEquals(view.getText()); }

    /**
     * The count is read from the view's tag, not its text. Waiting for a non-null tag also serves
     * as the sign that the screen has loaded.
     */
    private static String timesLeft(Activity a) {
        TestApp.await(() -> a.findViewById(R.id.tv_times).getTag() != null);
        return (String) a.findViewById(R.id.tv_times).getTag();
    }

    /**
     * Returns the latest toast, which may be left over from an earlier step; see the reset before
     * the repeated check in riderPickIsRequiredAndSearchNarrowsTheList.
     */
    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static void click(int res) {
        ArrayList<View> found = new ArrayList<>();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // more than one view can match.
        root.findViewsWithText(found, root.getContext().getString(res), View.FIND_VIEWS_WITH_TEXT);
        // Takes the last match in traversal order. An empty result makes get(-1) throw.
        found.get(found.size() - 1).performClick();
    }

    /**
     * Casts the latest dialog to an AppCompat AlertDialog, so it fails if another kind of dialog
     * was shown last.
     */
    private static void confirmAlert() { ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); }

    @Test
    public void takeOutDetailShowsTheOrder() {
        TakeOutFoodOrderDetailActivity a = takeOut("1006");
        // The order number is empty until the detail arrives, so the wait ends only once the load
        // has filled the views.
        TestApp.await(() -> !text(a, R.id.tv_order_num).isEmpty());
        assertEquals("1006", text(a, R.id.tv_order_num));
        assertEquals("老乡鸡(政务区店)", text(a, R.id.tv_shop_name));
        assertTrue(((ListView) a.findViewById(R.id.goods_list)).getAdapter().getCount() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.ll_order_status).getVisibility());
    }

    @Test
    public void takeOutArriveAtShopThenDeliverMovesTheOrderOn() {
        TextView two = takeOut("1003").findViewById(R.id.tv_two);
        // Button sequence: the in-store label, then a click shows the 送餐 label and a toast, then a
        // confirmed click shows 已送达 and the server holds status "3".
        TestApp.await(() -> shows(two, R.string.str_has_in_store));
        two.performClick();
        TestApp.await(() -> shows(two, R.string.送餐));
        assertEquals("已到店", toast());
        two.performClick();
        // The second click, unlike the first, asks for confirmation, so the dialog's button must
        // be pressed before the label moves on.
        click(R.string.确定);
        TestApp.await(() -> shows(two, R.string.已送达));
        assertEquals("3", server.orderStatus("1003"));
    }

    @Test
    public void runOrderPickUpThenFinish() {
        TextView two = detail(RunOrderDetailActivity.class, "2003").findViewById(R.id.tv_two);
        TestApp.await(() -> shows(two, R.string.取货));
        two.performClick();
        click(R.string.确定);
        TestApp.await(() -> shows(two, R.string.确认完成));
        assertEquals("3", server.orderStatus("2003"));
        two.performClick();
        click(R.string.确定);
        // After the finish step only the server status "8" is checked; the button label is not.
        TestApp.await(() -> "8".equals(server.orderStatus("2003")));
    }

    @Test
    public void buyOrderDetailSetsTheTotalAndShowsItBack() {
        TextView setMoney = detail(RunOrderDetailActivity.class, "2004").findViewById(R.id.tv_set_money);
        // The set-money button becomes visible only after this buy order's detail loads.
        TestApp.await(() -> setMoney.getVisibility() == View.VISIBLE);
        setMoney.performClick();
        ((SetMoneyDialog) ShadowDialog.getLatestDialog()).inputMoney.setText("30");
        click(R.string.确定);
        // The amount comes back with two decimals, so "30" is shown ending in "30.00".
        TestApp.await(() -> setMoney.getText().toString().endsWith("30.00"));
    }

    // Cancel follows this transfer: only a transfer leads to the state it undoes.
    @Test
    public void transferByReasonFromTheDetailThenCancelIt() {
        TakeOutFoodOrderDetailActivity a = takeOut("1004");
        TextView cancel = a.findViewById(R.id.tv_cancle);
        TestApp.await(() -> shows(cancel, R.string.str_request_transfer));
        cancel.performClick();
        click(R.string.str_change_order_reason);
        // Robolectric records started activities without launching them, so the reason screen is
        // built here from the captured intent.
        ChangeOrderReasonActivity reason = open(ChangeOrderReasonActivity.class, shadowOf(a).getNextStartedActivity());
        timesLeft(reason);
        // Picks a preset reason. The await that follows runs before confirm is pressed.
        reason.findViewById(R.id.rl_reason_2).performClick();
        TestApp.await(() -> true);
        reason.findViewById(R.id.bt_confirm).performClick();
        confirmAlert();
        // A finishing reason screen means the transfer request was accepted.
        TestApp.await(reason::isFinishing);

        // A new detail activity for the same order reloads it, so the undo label reflects the
        // server's state after the transfer.
        TextView undo = takeOut("1004").findViewById(R.id.tv_cancle);
        TestApp.await(() -> shows(undo, R.string.取消转派));
        undo.performClick();
        TestApp.await(() -> shows(undo, R.string.str_request_transfer));
        assertEquals("取消成功", toast());
    }

    @Test
    public void transferToARiderWithOneLeftIsSent() throws Exception {
        // Two transfers are made synchronously with execute(), before any screen opens, so the
        // count shown below already includes them.
        for (String id : List.of("1003", "1004"))
            ShahuniaoApi.getStaffCall("staff/order/transfer", "{\"order_id\":\"" + id + "\",\"reason\":\"车坏了\"}").execute();
        Intent intent = SelectTargetActivity.createIntent(RuntimeEnvironment.getApplication(), "1005");
        SelectTargetActivity a = open(SelectTargetActivity.class, intent);
        // The selection screen for a third order reports "1" in the tv_times tag after those two
        // transfers.
        assertEquals("1", timesLeft(a));
        RecyclerView list = a.findViewById(R.id.rv_list);
        // RecyclerView creates no child views until it is measured and laid out. The raw 1000 has
        // zero mode bits, so it reads as an UNSPECIFIED spec of size 1000.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        a.findViewById(R.id.bt_confirm).performClick();
        confirmAlert();
        TestApp.await(a::isFinishing);

        // Reopening with the same intent after the transfer shows the count dropped from "1" to
        // "0".
        SelectTargetActivity again = open(SelectTargetActivity.class, intent);
        assertEquals("0", timesLeft(again));
    }

    @Test
    public void imageViewerCountsThePictures() {
        LookImageActivity a = open(LookImageActivity.class, intent(LookImageActivity.class)
                .putStringArrayListExtra("pics", new ArrayList<>(List.of("a.png", "b.png", "c.png"))).putExtra("page", 1));
        // Page 1 of three pictures is shown as "2" of "3"; after setCurrentItem(2) the label reads
        // "3".
        assertEquals("2", text(a, R.id.current_img));
        assertEquals("3", text(a, R.id.img_count));
        ((ViewPager) a.findViewById(R.id.look_img_pager)).setCurrentItem(2);
        assertEquals("3", text(a, R.id.current_img));
    }

    @Test
    public void reasonScreenRefusesAnEmptyCustomReasonAndShowsServerRefusals() {
        // This screen takes its order under the "shippingId" extra, not "order_id".
        ChangeOrderReasonActivity a = open(ChangeOrderReasonActivity.class, intent(ChangeOrderReasonActivity.class).putExtra("shippingId", "1008"));
        timesLeft(a);
        // The sixth option is the one this test pairs with the custom text field. Confirming it
        // while the field is empty gives the toast below without a dialog.
        a.findViewById(R.id.rl_reason_6).performClick();
        TestApp.await(() -> true);
        a.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请填写转派原因", toast());

        ((EditText) a.findViewById(R.id.et_custom_reason)).setText("车坏了");
        // The counter shows typed length over 50, so three characters read "3/50".
        assertEquals("3/50", text(a, R.id.tv_count));
        TestApp.await(() -> true);
        a.findViewById(R.id.bt_confirm).performClick();
        confirmAlert();
        TestApp.await(() -> "这不是您的订单".equals(toast()));
        // After the server's refusal toast the screen stays open instead of finishing.
        assertFalse(a.isFinishing());
    }

    @Test
    public void riderPickIsRequiredAndSearchNarrowsTheList() {
        SelectTargetActivity a = open(SelectTargetActivity.class, SelectTargetActivity.createIntent(RuntimeEnvironment.getApplication(), "1004"));
        RecyclerView list = a.findViewById(R.id.rv_list);
        // The wait for more than one rider ensures the search below really narrows the list.
        TestApp.await(() -> list.getAdapter().getItemCount() > 1);
        a.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请选择配送员", toast());
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        EditText search = a.findViewById(R.id.et_search);
        search.setText("13900000003");
        // The search runs on an ENTER key, sent as a down event then an up event.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.await(() -> list.getAdapter().getItemCount() == 1);
        // Clears the earlier identical toast so the assertion below can only pass on a new one.
        ShadowToast.reset();
        a.findViewById(R.id.bt_confirm).performClick();
        // The pick made before the search no longer counts once the list is filtered, so
        // confirming asks for a rider again.
        assertEquals("请选择配送员", toast());
    }

    @Test
    public void takeOutDetailOffersAnotherRidersTransferAndShowsRefusals() {
        TakeOutFoodOrderDetailActivity a = takeOut("1008");
        TestApp.await(() -> shows(a.findViewById(R.id.tv_cancle), R.string.拒接));
        assertTrue(shows(a.findViewById(R.id.tv_two), R.string.抢单));

        // For an unknown id only a toast appears and the order number stays empty. Clicking the
        // call icon then must not throw.
        TakeOutFoodOrderDetailActivity missing = takeOut("9999");
        TestApp.await(() -> "订单不存在".equals(toast()));
        assertEquals("", text(missing, R.id.tv_order_num));
        missing.findViewById(R.id.iv_send_call).performClick();
    }

    @Test
    public void runOrderInTransferOpenedAsStatus2CanCancelTheTransfer() throws Exception {
        // Puts run order 2003 into transfer before the detail opens with the extra "status" set to
        // 2.
        ShahuniaoApi.getStaffCall("staff/order/transfer", "{\"order_id\":\"2003\",\"reason\":\"车坏了\"}").execute();
        RunOrderDetailActivity a = open(RunOrderDetailActivity.class, intent(RunOrderDetailActivity.class).putExtra("order_id", "2003").putExtra("status", 2));
        TextView cancel = a.findViewById(R.id.tv_cancle);
        TestApp.await(() -> shows(cancel, R.string.取消转派));
        assertTrue(cancel.isEnabled());
        cancel.performClick();
        TestApp.await(() -> shows(cancel, R.string.str_request_transfer));
        assertEquals("取消成功", toast());

        RunOrderDetailActivity missing = detail(RunOrderDetailActivity.class, "9999");
        missing.findViewById(R.id.iv_send_call).performClick();
    }
}
