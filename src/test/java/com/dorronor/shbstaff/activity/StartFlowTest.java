package com.dorronor.shbstaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.TestApp;
import com.dorronor.shbstaff.model.Api;
import com.orhanobut.hawk.Hawk;
import com.shahuniao.waimaistaff.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StaffServer;

/** The app's start: splash, agreement, login and main screen, as the saved state says. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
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
        TestApp.await(() -> shadowOf(content).getLastLoadedUrl() != null);
        assertTrue(shadowOf(content).getLastLoadedUrl().startsWith(server.url()));
        protocol.findViewById(R.id.b_confirm).performClick();
        assertFalse(Hawk.get("is_first_enter", true));
        assertTrue(TestApp.next() instanceof NewLoginActivity);
    }

    @Test
    public void loginOpensTheMainScreenWithItsThreeOrderTabsAndALaterStartGoesStraightThere() {
        Hawk.put("is_first_enter", false);
        TestApp.launch();
        Activity login = TestApp.next();
        assertTrue(login instanceof NewLoginActivity);

        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) login.findViewById(R.id.cet_passwd)).setText(StaffServer.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.账号和密码不能为空), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        TestApp.await(() -> true);

        ((EditText) login.findViewById(R.id.cet_phone)).setText(StaffServer.MOBILE);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = TestApp.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter().getCount());

        Api.TOKEN = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(TestApp.launch() instanceof SplashActivity);
        assertTrue(TestApp.next() instanceof MainActivity);
    }
}
