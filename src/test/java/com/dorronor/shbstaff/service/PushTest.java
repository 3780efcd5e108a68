/*
 * Robolectric tests that drive the app's push and system broadcast receivers and its services
 * against a local StaffServer, then check dialogs, started activities and services, notifications,
 * alarms, EventBus posts and server-side state. setUp starts the server, resets state shared
 * across tests, subscribes this test to EventBus and logs in to fill Api.TOKEN, which later server
 * calls send. send delivers a broadcast to this app only and then awaits. push wraps a
 * notification broadcast around an extraMap and returns the latest dialog, and find looks for a
 * view by its text inside that dialog.
 */
package com.dorronor.shbstaff.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.service.CloudPushServiceImpl;
import com.dorronor.shbstaff.activity.LockScreenActivity;
import com.dorronor.shbstaff.TestApp;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;
import com.shahuniao.waimaistaff.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StaffServer;

/** Cloud and JPush broadcasts, the new-order notification, the network receiver and the minute alarm. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Kept so that account() can build its own request URL on the same server.
     */
    private StaffServer server;
    private Application app;
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
        // Supplies MediaInfo for every data source, so that ShadowMediaPlayer can handle any sound
        // the receivers load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Static state survives between Robolectric tests, so the call dialog and registration id
        // are reset here before each test.
        BaseApplication.clearCallDialog();
        Api.registrationID = "";
        // Registration must happen before any broadcast, or the tagged posts are missed; tearDown
        // removes it again.
        EventBus.getDefault().register(this);
        // A real login against StaffServer; call() and account() both send the token stored here.
        Api.TOKEN = call("staff/entry/login", "{\"mobile\":\"" + StaffServer.MOBILE + "\",\"passwd\":\"" + StaffServer.PASSWORD + "\"}").data.token;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus matches on this tag and on the boolean parameter type, so only boolean posts tagged
     * network_connected land in posted.
     */
    @Subscriber(tag = "network_connected")
    void connected(boolean up) {
        posted.add(up);
    }

    @Subscriber(tag = "new_order")
    void newOrder(String value) {
        posted.add(value);
    }

    private static StaffResponse call(String api, String data) throws Exception {
        return ShahuniaoApi.getStaffCall(api, data).execute().body();
    }

    /**
     * setPackage limits delivery to this app's receivers.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        TestApp.await(() -> true);
    }

    /**
     * For example, push("paiOrder", "1002") sends extraMap
     * {"type":"paiOrder","order_id":"1002","from":"waimai"}. getLatestDialog returns an earlier
     * dialog if this push opened none, and the last test relies on this.
     */
    private Dialog push(String type, String orderId) {
        send(new Intent(MessageReceiver.ACTION_NOTIFICATION).putExtra("title", "订单通知")
                .putExtra("extraMap", "{\"type\":\"" + type + "\",\"order_id\":\"" + orderId + "\",\"from\":\"waimai\"}"));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. Only the
     * first match is returned, or null, so a missing button fails at performClick.
     */
    private View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Returns the raw JSON text so that a test can search it for register_id. The IOException is
     * rethrown unchecked so the method can be called from inside an await lambda.
     */
    private String account() {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api.php").post(new FormBody.Builder()
                    .add("API", "staff/account/index").add("data", "").add("TOKEN", Api.TOKEN).build()).build()).execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void dispatchPushShowsTheDialogAndGrabTakesTheOrder() throws Exception {
        call("staff/account/set_status", "{\"status\":\"1\"}");
        Dialog dialog = push("paiOrder", "1002");
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog, "订单通知"));
        assertNotNull(find(dialog, app.getString(R.string.系统派单)));
        // The click closes the dialog at once, but the activity start happens later, so the next
        // assertion awaits it.
        find(dialog, app.getString(R.string.接单)).performClick();
        assertFalse(dialog.isShowing());
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("paiOrder", started.getStringExtra("type"));
        assertEquals(app.getString(R.string.抢单成功2), ShadowToast.getTextOfLatestToast());
        // The order detail now carries this staff's id, which shows the grab reached the server
        // and not only the UI.
        assertEquals(StaffServer.STAFF_ID, call("staff/waimai/order/detail", "{\"order_id\":\"1002\"}").data.staff_id);
    }

    @Test
    public void rejectButtonRejectsTheDispatchedOrder() throws Exception {
        Dialog dialog = push("paiOrder", "1001");
        find(dialog, app.getString(R.string.拒接)).performClick();
        TestApp.await(() -> app.getString(R.string.弃单成功2).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Once the order has been rejected, the detail call for 1001 no longer answers with error
        // "0".
        assertNotEquals("0", call("staff/waimai/order/detail", "{\"order_id\":\"1001\"}").error);
    }

    @Test
    public void registrationIsStoredAndBoundOnTheServerAfterTheFirstRun() throws Exception {
        // With is_first_enter false, the receiver stores the id and also starts RegisterService.
        // Compare the first-run test, where nothing is started.
        Hawk.put("is_first_enter", false);
        send(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-bound"));
        assertEquals("reg-bound", Api.registrationID);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegisterService.class.getName(), service.getComponent().getClassName());
        // Robolectric records the started service without running it, so the test builds it from
        // the captured intent. It then polls the account until the server shows the bound id.
        Robolectric.buildService(RegisterService.class, service).create().startCommand(0, 1);
        TestApp.await(() -> account().contains("\"register_id\":\"reg-bound\""));
    }

    @Test
    public void startAfterTheAgreementRunsTheCloudPushClientAndTheOnePixelScreen() {
        // The property is set only while onCreate runs. The test then waits until the cloud push
        // service reports that device id.
        System.setProperty("push.deviceId", "device-7");
        Hawk.put("is_first_enter", false);
        app.onCreate();
        System.clearProperty("push.deviceId");
        TestApp.await(() -> "device-7".equals(CloudPushServiceImpl.getInstance().getDeviceId()));
        Intent keepAlive = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), keepAlive.getComponent().getClassName());
        // KeepAliveService has to run its start command before screen broadcasts can open or close
        // the one-pixel LockScreenActivity.
        Robolectric.buildService(KeepAliveService.class, keepAlive).create().startCommand(0, 1);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        LockScreenActivity pixel = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        send(new Intent(Intent.ACTION_SCREEN_ON));
        // SCREEN_ON finishes the one-pixel screen that SCREEN_OFF opened.
        assertTrue(pixel.isFinishing());
    }

    @Test
    public void keepAliveStartedTwiceOpensOneOnePixelScreenPerScreenOff() {
        // Two start commands followed by one SCREEN_OFF must start exactly one activity. A second
        // start therefore must not add a second screen-off handler.
        Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).startCommand(0, 2);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void looperServiceUnboundBeforeItsLoopStartedStopsCleanly() {
        // Has no assertion: the test passes when create, bind, unbind and destroy throw nothing.
        Robolectric.buildService(MyMsgLooperService.class).create().bind().unbind().destroy();
    }

    @Test
    public void newOrderBroadcastPostsANotificationThatOpensTheMainScreen() {
        send(new Intent("android.ijh.NEW_ORDER"));
        // getNotification returns null when nothing was posted under id 273, and the next line
        // would then throw.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(273);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.快去接单吧), n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent, and its saved intent must target MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void networkBroadcastPostsConnectedOnlyWhileANetworkIsUp() {
        // Robolectric's connectivity shadow starts with an active network, so the first broadcast
        // posts true.
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(List.of(true), posted);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both network infos removed, the receiver posts nothing at all rather than false, so
        // the list stays [true].
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(List.of(true), posted);
    }

    @Test
    public void alarmServiceSetsAMinuteAlarmWhoseReceiverStartsItAgain() throws Exception {
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        var alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // Passes only if the simulated clock has not moved since startCommand; 60000 ms is the
        // one-minute delay.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);
        // Firing the alarm's PendingIntent reaches the receiver, which starts AlarmService again.
        alarm.operation.send();
        TestApp.await(() -> true);
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachJPushAlertShutsTheLastSpeechEngineAndTheNewOneSpeaks() {
        // Speech is switched off again before the assertions, so a failing assertion cannot leave
        // it on for later tests.
        Global.speech = true;
        send(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.ALERT", "新订单一"));
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        send(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.ALERT", "新订单二"));
        TextToSpeech second = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Global.speech = false;
        // The second alert must shut down the engine created for the first one.
        assertTrue(shadowOf(first).isShutdown());
        // Speaking waits for the new engine to start, so the spoken text is awaited.
        TestApp.await(() -> "新订单二".equals(shadowOf(second).getLastSpokenText()));
    }

    @Test
    public void firstRunRegistrationIsStoredButNotBoundAndRaisesNoAlert() {
        Hawk.put("is_first_enter", true);
        send(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-first"));
        assertEquals("reg-first", Api.registrationID);
        assertNull(shadowOf(app).peekNextStartedService());
        // On first run the id is still stored, but no service starts and no EventBus post is made.
        assertTrue(posted.isEmpty());
    }

    @Test
    public void grabTheServerRefusesShowsItsMessageAndOpensNothing() throws Exception {
        Dialog dialog = push("paiOrder", "1006");
        find(dialog, app.getString(R.string.接单)).performClick();
        // The toast shows the server's refusal text exactly as sent, and no screen opens.
        TestApp.await(() -> "您已接过该订单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void dispatchPushReplacesAnOpenNewOrderDialogButNotTheOtherWayRound() {
        // A newOrder push shows a dialog with the 骑手来单啦 text.
        Dialog newOrder = push("newOrder", "1001");
        assertNotNull(find(newOrder, app.getString(R.string.骑手来单啦)));
        Dialog dispatch = push("paiOrder", "1002");
        // A dispatch push closes an open newOrder dialog and shows its own.
        assertFalse(newOrder.isShowing());
        assertTrue(dispatch.isShowing());
        // A newOrder push while the dispatch dialog is open creates no dialog, so getLatestDialog
        // still returns the dispatch one.
        assertEquals(dispatch, push("newOrder", "1001"));
        assertNotNull(find(dispatch, app.getString(R.string.系统派单)));
    }
}
