/*
 * Covers history orders, statistics, messages, chat, comment replies and the order filter, each
 * run signed in as the server's seeded staff. setUp restarts the server through TestApp, logs in
 * over the API and puts the token and from value in Hawk and Api so the screens act as that staff.
 * Screens are opened straight from Robolectric and read back through their fragments, adapters and
 * visible texts, with await turning the main looper until server replies arrive. Failed loads are
 * made by pointing the app at a closed port or by stopping the server.
 */
package com.dorronor.shbstaff.activity;

import static com.dorronor.shbstaff.TestApp.await;
import static com.dorronor.shbstaff.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.TestApp;
import com.github.mikephil.charting.charts.LineChart;
import com.dorronor.shbstaff.adapter.MessageAdapter;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.fragment.IncomeCountFragment;
import com.dorronor.shbstaff.fragment.OrderCountFragment;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.orhanobut.hawk.Hawk;
import com.shahuniao.waimaistaff.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryMessageTest {

    private StaffServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        Api.TOKEN = "";
        // The login JSON is built by hand from the seeded mobile and password.
        Data me = call("staff/entry/login", "{\"mobile\":\"" + StaffServer.MOBILE + "\",\"passwd\":\"" + StaffServer.PASSWORD + "\"}").data;
        Hawk.put("token", me.token);
        Api.TOKEN = me.token;
        Api.FROM = me.from;
    }

    @After
    public void idle() {
        await(() -> true); // ButterKnife's click debounce resets on this test's looper
    }

    private static StaffResponse call(String api, String data) {
        try {
            return ShahuniaoApi.getStaffCall(api, data).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns null for a missing view, so waits like total.equals(text(...)) stay false instead of
     * throwing.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    private static void type(Activity a, String s, int box, int button) {
        ((EditText) a.findViewById(box)).setText(s);
        a.findViewById(button).performClick();
    }

    /**
     * A page whose fragment has no view yet gives an empty list, so a wait on it keeps polling.
     */
    private static List<String> orderIds(HistoryOrderActivity a, int page) {
        List<String> ids = new ArrayList<>();
        View v = a.fragments.get(page).getView();
        if (v != null) for (Items i : ((RunOrderAdapter) ((ListView) v.findViewById(R.id.completed_list)).getAdapter()).getItems()) ids.add(i.order_id);
        return ids;
    }

    private static boolean noNet(HistoryOrderActivity a, int page) {
        return a.fragments.get(page).getView().findViewById(R.id.no_net).getVisibility() == View.VISIBLE;
    }

    /**
     * Starts at -9 unless the list holds exactly 3 rows, so a wait for 2 unread fails on any other
     * count: 4 rows with 2 dots give -7. Each row is built fresh with getView.
     */
    private static int unreadRows(ListView list) {
        int n = list.getAdapter().getCount() == 3 ? 0 : -9;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.dot).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    @Test
    public void historyFiltersByOrderNumberUntilThePageIsLeft() {
        ActivityController<HistoryOrderActivity> c = Robolectric.buildActivity(HistoryOrderActivity.class).setup();
        HistoryOrderActivity a = c.get();
        // Waits for the unfiltered list, which holds 1006 and at least one more order.
        await(() -> orderIds(a, 0).contains("1006") && orderIds(a, 0).size() > 1);
        a.findViewById(R.id.iv_select).performClick();
        Intent filter = shadowOf(a).getNextStartedActivityForResult().intent;
        HistoryOrderFileterActivity f = open(HistoryOrderFileterActivity.class, filter);
        // Focusing the number box selects filtering by number; without it the screen refuses with
        // its no-choice message.
        f.findViewById(R.id.et_search_order_num).requestFocus();
        type(f, "1006", R.id.et_search_order_num, R.id.tv_confirm);
        assertTrue(f.isFinishing());
        // The result is delivered while the screen is paused and then resumed, as Android does on
        // return.
        c.pause();
        shadowOf(a).receiveResult(filter, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        c.resume();
        await(() -> orderIds(a, 0).equals(List.of("1006")));
        ((ViewPager) a.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        // The second page stays unfiltered, and going back to the first page drops the filter
        // there too.
        await(() -> orderIds(a, 1).containsAll(List.of("1007", "2006")));
        ((ViewPager) a.findViewById(R.id.tab_viewpager)).setCurrentItem(0);
        await(() -> orderIds(a, 0).size() > 1);
    }

    @Test
    public void historyPagesShowAFailedLoadAndLoadAgainOnceTheServerAnswers() {
        HistoryOrderActivity a = open(HistoryOrderActivity.class, null);
        ViewPager pager = a.findViewById(R.id.tab_viewpager);
        await(() -> orderIds(a, 0).contains("1006"));
        String up = System.getProperty("shb.server");
        // Port 1 on loopback has no listener, so every load fails while the property holds this
        // address.
        System.setProperty("shb.server", "http://127.0.0.1:1");
        pager.setCurrentItem(1);
        await(() -> noNet(a, 1));
        pager.setCurrentItem(0);
        await(() -> noNet(a, 0));
        // With the address restored, each page must hide its failure view and load again when
        // shown.
        System.setProperty("shb.server", up);
        pager.setCurrentItem(1);
        await(() -> !noNet(a, 1) && orderIds(a, 1).contains("1007"));
        pager.setCurrentItem(0);
        await(() -> !noNet(a, 0));

        // A detached page has no view; being made visible must not throw.
        Fragment abnormal = a.fragments.get(1);
        a.getSupportFragmentManager().beginTransaction().detach(abnormal).commitNow();
        abnormal.setUserVisibleHint(true);
    }

    @Test
    public void statisticsShowTheServersOrderAndIncomeFigures() {
        // Expected figures come from the server first, so the screens are checked against the same
        // replies.
        Data orders = call("staff/tongji/order", "{}").data, income = call("staff/tongji/amount", "{}").data;
        TongJiActivity a = open(TongJiActivity.class, null);
        a.findViewById(R.id.order_count).performClick();
        await(() -> orders.total_orders.equals(text(a, R.id.tv_total_order)));
        // A second click on the tab already shown, then an idle so the debounce lets the next
        // click through.
        a.findViewById(R.id.order_count).performClick();
        await(() -> true);
        a.findViewById(R.id.income_count).performClick();
        await(() -> income.total_save.equals(text(a, R.id.income_total_money)));
        assertTrue(a.orderFragment.isHidden());

        // A fresh screen where income is clicked twice must still show the income total.
        TongJiActivity b = open(TongJiActivity.class, null);
        b.findViewById(R.id.income_count).performClick();
        await(() -> true);
        b.findViewById(R.id.income_count).performClick();
        await(() -> income.total_save.equals(text(b, R.id.income_total_money)));

        FragmentManager fm = a.getSupportFragmentManager();
        // Detaching and attaching rebuilds each fragment's view; the week chart must be filled
        // again with 7 x values.
        for (Fragment f : List.of(a.orderFragment, a.incomeFragment)) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
            LineChart week = f.getView().findViewById(R.id.line_chart_week);
            await(() -> week.getData() != null);
            assertEquals(7, week.getData().xVals.size());
        }
    }

    @Test
    public void statisticsLeftBeforeTheirRepliesArriveStayQuiet() {
        TongJiActivity a = open(TongJiActivity.class, null);
        FragmentManager fm = a.getSupportFragmentManager();
        a.findViewById(R.id.order_count).performClick();
        // The click's transaction must run first, so the fragment exists before it is removed.
        fm.executePendingTransactions();
        // Removed before its reply arrives; pause lets the reply land on the removed fragment, and
        // the test fails only if that throws.
        fm.beginTransaction().remove(a.orderFragment).commitNow();
        TestApp.pause();
        a.findViewById(R.id.income_count).performClick();
        fm.executePendingTransactions();
        fm.beginTransaction().remove(a.incomeFragment).commitNow();
        TestApp.pause();
        // With the server down, loading again on the removed fragments must also fail without
        // throwing.
        server.stop();
        ((OrderCountFragment) a.orderFragment).loadOrderCounts();
        ((IncomeCountFragment) a.incomeFragment).loadIncomeStats();
        TestApp.pause();
    }

    @Test
    public void messagesAreListedAndMarkedRead() {
        MessageActivity a = open(MessageActivity.class, null);
        await(() -> unreadRows(a.messageList) == 2);
        // Opening one message marks it read; the right title button marks the rest.
        a.messageList.performItemClick(null, 0, 0);
        await(() -> unreadRows(a.messageList) == 1);
        a.findViewById(R.id.tv_right_title).performClick();
        await(() -> unreadRows(a.messageList) == 0);
    }

    @Test
    public void chatListOpensTheOrdersChatWhereATextIsSent() {
        MessageActivity m = open(MessageActivity.class, null);
        m.findViewById(R.id.tv_chat_title).performClick();
        RecyclerView chats = m.rvChatMessage;
        await(() -> chats.getAdapter().getItemCount() >= 2);
        int row = 0;
        while (!((MessageAdapter) chats.getAdapter()).getData().get(row).getOrder_id().equals("1003")) row++;
        // Measuring and laying out make the RecyclerView create view holders; without that,
        // findViewHolderForAdapterPosition returns null.
        chats.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
        chats.layout(0, 0, 480, 800);
        chats.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity ch = TestApp.next();
        assertEquals("陈先生", text(ch, R.id.title_name));
        MessageAdapter rows = (MessageAdapter) ((RecyclerView) ch.findViewById(R.id.chat_list)).getAdapter();
        await(() -> rows.getItemCount() > 0);
        int before = rows.getItemCount();
        // Padded text must be stored trimmed and the input box cleared.
        type(ch, " 马上到 ", R.id.chat_input, R.id.chat_send);
        await(() -> rows.getItemCount() == before + 1);
        assertEquals("马上到", rows.getData().get(before).content_format);
        assertEquals("", text(ch, R.id.chat_input));
        // A fresh message screen must list the sent text under order 1003 while still showing its
        // customer name.
        MessageActivity again = open(MessageActivity.class, null);
        again.findViewById(R.id.tv_chat_title).performClick();
        MessageAdapter list = (MessageAdapter) again.rvChatMessage.getAdapter();
        await(() -> list.getData().stream().anyMatch(c -> c.getOrder_id().equals("1003") && "马上到".equals(c.content_format)));
        assertTrue(list.getData().stream().anyMatch(c -> c.getOrder_id().equals("1003") && "陈先生".equals(c.shop_title)));
    }

    @Test
    public void commentReplyRefusesAnEmptyTextAndASecondReply() {
        Intent intent = new Intent().putExtra("comment_id", StaffServer.COMMENT_ID);
        ReplyActivity a = open(ReplyActivity.class, intent);
        await(() -> "送餐很快，态度很好".equals(text(a, R.id.evaluation_content)));
        // Whitespace alone is refused on the screen without closing it.
        type(a, "   ", R.id.reply_content, R.id.confirm_reply);
        await(() -> visibleTexts(a).contains(a.getString(R.string.回复内容不能为空)));
        type(a, "谢谢您的好评", R.id.reply_content, R.id.confirm_reply);
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The same comment again; the server refuses a second reply and the screen shows that and
        // stays open.
        ReplyActivity again = open(ReplyActivity.class, intent);
        type(again, "再次感谢", R.id.reply_content, R.id.confirm_reply);
        await(() -> visibleTexts(again).contains("已回复过该评价"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void commentShowsItsScoreAsThatManyStars() {
        ReplyActivity a = open(ReplyActivity.class, new Intent().putExtra("comment_id", "2"));
        // Comment "2" must show four stars.
        await(() -> ((RatingBar) a.findViewById(R.id.evaluation_star)).getRating() == 4f);
    }

    @Test
    public void filterScreenRefusesNoChoiceAndAnEmptyNumber() {
        HistoryOrderFileterActivity f = open(HistoryOrderFileterActivity.class, null);
        f.findViewById(R.id.tv_confirm).performClick();
        assertEquals(f.getString(R.string.请选择筛选条件), getTextOfLatestToast());
        await(() -> true);
        f.findViewById(R.id.et_search_order_num).requestFocus();
        f.findViewById(R.id.tv_confirm).performClick();
        assertEquals(f.getString(R.string.请输入单号), getTextOfLatestToast());
        assertFalse(f.isFinishing());
    }

    @Test
    public void chatSendsNoBlankTextAndShowsTheRefusalOfAnotherStaffsOrder() {
        Activity own = open(ChatActivity.class, new Intent().putExtra("order_id", "1003"));
        RecyclerView.Adapter<?> rows = ((RecyclerView) own.findViewById(R.id.chat_list)).getAdapter();
        await(() -> rows.getItemCount() > 0);
        int before = rows.getItemCount();
        // Blank input is neither sent nor cleared, and the message count stays the same.
        type(own, "  ", R.id.chat_input, R.id.chat_send);
        TestApp.pause();
        assertEquals("  ", text(own, R.id.chat_input));
        assertEquals(before, rows.getItemCount());

        // The server refuses chat on order 1001 for this staff; its refusal text is what the
        // screen must show.
        String refusal = call("staff/waimai/msg/getmsgitems", "{\"order_id\":\"1001\"}").message;
        // Clears toasts so an earlier one cannot satisfy the wait.
        ShadowToast.reset();
        Activity other = open(ChatActivity.class, new Intent().putExtra("order_id", "1001"));
        await(() -> refusal.equals(getTextOfLatestToast()));
        ShadowToast.reset();
        // Sending on the refused order shows the same refusal.
        type(other, "你好", R.id.chat_input, R.id.chat_send);
        await(() -> refusal.equals(getTextOfLatestToast()));
    }
}
