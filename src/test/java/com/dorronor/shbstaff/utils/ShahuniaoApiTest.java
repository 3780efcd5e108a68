package com.dorronor.shbstaff.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.dorronor.shbstaff.TestApp;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import e.h.c.d.StaffCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class ShahuniaoApiTest {

    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void setUp() {
        TestApp.startServer();
        Api.TOKEN = "";
    }

    private String loginBody(String passwd) {
        return "{\"mobile\":\"" + StaffServer.MOBILE + "\",\"passwd\":\"" + passwd + "\"}";
    }

    private StaffCallback recorder() {
        return new StaffCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                result.set(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.set(code + ":" + msg);
            }
        };
    }

    @Test
    public void loginThroughTheRetrofitCallGivesAToken() {
        ShahuniaoApi.getStaffCall("staff/entry/login", loginBody(StaffServer.PASSWORD)).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                result.set(t);
            }
        });
        TestApp.await(() -> result.get() != null);
        StaffResponse response = (StaffResponse) result.get();
        assertEquals("0", response.error);
        assertFalse(response.data.token.isEmpty());
    }

    @Test
    public void wrongPasswordReachesOnFailureWithTheServersMessage() {
        ShahuniaoApi.requestStaff("staff/entry/login", loginBody("wrong-pass"), recorder());
        TestApp.await(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), String.valueOf(result.get()).startsWith("-220:"));
        assertFalse(String.valueOf(result.get()).endsWith(":null"));
    }

    @Test
    public void unknownTokenForcesTheLogout() {
        Api.TOKEN = "1-unknown";
        ShahuniaoApi.requestStaff("staff/account/index", "{}", recorder());
        Application app = RuntimeEnvironment.getApplication();
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.dorronor.shbstaff.activity.NewLoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Api.TOKEN);
        assertNull(result.get());
    }

    @Test
    public void noNetworkGivesMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShahuniaoApi.requestStaff("staff/entry/login", loginBody(StaffServer.PASSWORD), recorder());
        assertEquals("-1:无网络", result.get());
    }
}
