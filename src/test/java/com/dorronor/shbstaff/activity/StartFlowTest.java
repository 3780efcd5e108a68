/*
 * Starts the app from a fresh state and from a saved one, using TestApp.launch and TestApp.next to
 * step through the started activities. Hawk's is_first_enter flag and a stored login decide which
 * screen follows the splash. One test also turns off notification posting through AppOpsManager
 * and checks that the main screen's dialog leads to the system notification settings.
 */
package com.dorronor.shbstaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.TestApp;
import com.dorronor.shbstaff.model.Api;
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

import stubserver.StaffServer;

/** The app's start: splash, agreement, login and main screen, as the saved state says. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Used only for its URL, which the agreement page must load from.
     */
    private StaffServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @Test
    public void firstRunShowsTheAgreementAndAgreeingOpensLogin() {
        assertTrue(TestApp.launch() instanceof SplashActivity);
        Activity protocol = TestApp.next();
        assertTrue(protocol instanceof ProtocolActivity);
        WebView content = protocol.findViewById(R.id.p_content);
        // The WebView loads its page only after a wait, so the URL is null until then.
        TestApp.await(() -> shadowOf(content).getLastLoadedUrl() != null);
        assertTrue(shadowOf(content).getLastLoadedUrl().startsWith(server.url()));
        protocol.findViewById(R.id.b_confirm).performClick();
        // The flag defaults to true when absent, so false here can only come from the agree button
        // writing it.
        assertFalse(Hawk.get("is_first_enter", true));
        assertTrue(TestApp.next() instanceof NewLoginActivity);
    }

    @Test
    public void loginOpensTheMainScreenWithItsThreeOrderTabsAndALaterStartGoesStraightThere() {
        // Marking the first run as done skips the agreement, so login follows the splash directly.
        Hawk.put("is_first_enter", false);
        TestApp.launch();
        Activity login = TestApp.next();
        assertTrue(login instanceof NewLoginActivity);

        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) login.findViewById(R.id.cet_passwd)).setText(StaffServer.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The phone field is still empty, so the login is refused with a toast.
        assertEquals(login.getString(R.string.账号和密码不能为空), ShadowToast.getTextOfLatestToast());
        // peek checks that no activity was started without consuming the record, so the later
        // next() still sees the main screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        TestApp.await(() -> true);

        ((EditText) login.findViewById(R.id.cet_phone)).setText(StaffServer.MOBILE);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = TestApp.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter().getCount());

        // With the in-memory token cleared and onCreate rerun, reaching MainActivity rests on what
        // the earlier login saved.
        Api.TOKEN = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(TestApp.launch() instanceof SplashActivity);
        assertTrue(TestApp.next() instanceof MainActivity);
    }

    @Test
    public void mainScreenWithNotificationsOffOffersTheirSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the notification app-op to IGNORED for this uid makes the app see its
        // notifications as disabled.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_POST_NOTIFICATION,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        String login = "{\"mobile\":\"" + StaffServer.MOBILE + "\",\"passwd\":\"" + StaffServer.PASSWORD + "\"}";
        // Logs in synchronously with execute(), since MainActivity is built directly without going
        // through the login screen.
        Api.TOKEN = ShahuniaoApi.getStaffCall("staff/entry/login", login).execute().body().data.token;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> true);
        List<String> opened = new ArrayList<>();
        // Drains every recorded start, because other activities may have been started before the
        // settings one.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) opened.add(i.getAction());
        assertTrue(opened.contains(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
    }
}
