/*
 * Robolectric tests of the app's HTTP layer against a local StaffServer. They cover the Retrofit
 * staff call, requestStaff with its StaffCallback outcomes, the forced logout on an unknown token,
 * the coroutine OrderService across two logins, the camera capture intent and the no-network path.
 * result holds whatever the last callback delivered: a StaffResponse, a Throwable or a "code:msg"
 * string. Tests poll it with TestApp.await. setUp clears Api.TOKEN, so each test starts logged
 * out.
 */
package com.dorronor.shbstaff.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.dorronor.shbstaff.TestApp;
import app.network.api.ApiClient;
import app.network.api.OrderService;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.BaseItems;
import com.dorronor.shbstaff.model.BaseResponse;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.OrderListBean;
import com.dorronor.shbstaff.model.StaffResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import com.staff.data.route.RouteItem;

import e.h.c.d.StaffCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class ShahuniaoApiTest {

    /**
     * Null means that no callback has arrived yet; the awaits test for exactly this.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void setUp() {
        TestApp.startServer();
        Api.TOKEN = "";
    }

    private String loginBody(String passwd) {
        return "{\"mobile\":\"" + StaffServer.MOBILE + "\",\"passwd\":\"" + passwd + "\"}";
    }

    /**
     * onFailure folds code and message into one string. For example, code -220 with message text
     * gives "-220:text".
     */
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
        // enqueue answers asynchronously, so the result is awaited rather than read at once.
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
        // The code must be -220, and the message part must not be the literal null, which shows
        // onFailure received the server's message.
        assertTrue(String.valueOf(result.get()), String.valueOf(result.get()).startsWith("-220:"));
        assertFalse(String.valueOf(result.get()).endsWith(":null"));
    }

    @Test
    public void unknownTokenForcesTheLogout() {
        // A token that StaffServer never issued.
        Api.TOKEN = "1-unknown";
        ShahuniaoApi.requestStaff("staff/account/index", "{}", recorder());
        Application app = RuntimeEnvironment.getApplication();
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.dorronor.shbstaff.activity.NewLoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Api.TOKEN);
        // The forced logout opens NewLoginActivity and clears the token without calling either
        // callback method.
        assertNull(result.get());
    }

    @Test
    public void orderServiceAnswersForTheStaffOfTheToken() throws Exception {
        // The same service is reused after the second login changes Api.TOKEN, so the test expects
        // the token to be taken from Api.TOKEN on each request.
        OrderService service = ApiClient.shared.getRetrofit().create(OrderService.class);
        Api.TOKEN = ShahuniaoApi.getStaffCall("staff/entry/login", loginBody(StaffServer.PASSWORD)).execute().body().data.token;
        // runBlocking calls the suspend function from Java: the lambda receives the continuation c
        // and passes it as the final argument.
        BaseResponse<Data> account = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> service.requestStaffInfo("", "staff/account/index", c));
        assertEquals(StaffServer.MOBILE, account.data.mobile);
        BaseResponse<OrderListBean> orders = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> OrderService.OrderServiceDefaults.requestOrderListDefaults(service, "{}", null, c, 2, null));
        assertEquals(0, orders.error);
        assertFalse(orders.data.items.isEmpty());
        // Every order in the list must belong to the staff who logged in.
        assertTrue(orders.data.items.stream().allMatch(o -> StaffServer.STAFF_ID.equals(o.staff_id)));
        BaseResponse<BaseItems<RouteItem>> routes = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> OrderService.OrderServiceDefaults.requestAllRoutesDefaults(service, "{}", null, c, 2, null));
        // Comparing sets ignores both order and duplicates in the route list.
        assertEquals(new HashSet<>(Arrays.asList("1003", "1004", "2003", "1005", "2004")),
                routes.data.items.stream().map(route -> route.order_id).collect(Collectors.toSet()));
        // Logs in as a second staff member. Order 1003 appears in the first staff member's routes,
        // and this staff member's detail request for it gets error 1.
        Api.TOKEN = ShahuniaoApi.getStaffCall("staff/entry/login", "{\"mobile\":\"13800000001\",\"passwd\":\"" + StaffServer.PASSWORD + "\"}")
                .execute().body().data.token;
        BaseResponse<Data> other = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> OrderService.OrderServiceDefaults.requestOrderDetailDefaults(service, "{\"order_id\":\"1003\"}", null, c, 2, null));
        assertEquals(1, other.error);
    }

    @Test
    public void cameraCaptureIntentCarriesAFileProviderUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, the public directories lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A fake camera activity, so that an activity resolves for ACTION_IMAGE_CAPTURE.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Uri uri = new CameraHelper(app).createCaptureIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", uri.getScheme());
        // EXTRA_OUTPUT must be a content URI under the app's fileprovider authority, not a file
        // URI.
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
    }

    @Test
    public void noNetworkGivesMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the failure arrives synchronously as -1 with 无网络, so result is
        // read without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShahuniaoApi.requestStaff("staff/entry/login", loginBody(StaffServer.PASSWORD), recorder());
        assertEquals("-1:无网络", result.get());
    }
}
