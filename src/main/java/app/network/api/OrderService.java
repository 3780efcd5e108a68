/*
 * Declares Retrofit form posts that all go to api.php, with the request payload in the "data"
 * field and the operation chosen by the "API" field. Each method takes a Continuation and returns
 * Object, the Java shape of a Kotlin suspend function, and its result arrives as a BaseResponse
 * around the model type. The OrderServiceDefaults helpers put a fixed operation path in place of
 * api when bit 2 of the mask is set. They then call the matching interface method on the instance
 * they are given.
 */
package app.network.api;

import com.dorronor.shbstaff.model.BaseItems;
import com.dorronor.shbstaff.model.BaseResponse;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.OrderListBean;
import com.staff.data.route.RouteItem;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Api 接口
 */
public abstract interface OrderService {

    /**
     * 配送员订单列表
     */
    @FormUrlEncoded
    @POST("api.php")
    @Nullable
    public abstract java.lang.Object requestOrderList(@Field("data")
    @NotNull
    java.lang.String data, @Field("API")
    @NotNull
    java.lang.String api, @NotNull
    Continuation<? super BaseResponse<OrderListBean>> continuation);

    /**
     * 配送员订单详情
     */
    @FormUrlEncoded
    @POST("api.php")
    @Nullable
    public abstract java.lang.Object requestOrderDetail(@Field("data")
    @NotNull
    java.lang.String data, @Field("API")
    @NotNull
    java.lang.String api, @NotNull
    Continuation<? super BaseResponse<Data>> continuation);

    /**
     * 获取配送员所有配送地址
     */
    @FormUrlEncoded
    @POST("api.php")
    @Nullable
    public abstract java.lang.Object requestAllRoutes(@Field("data")
    @NotNull
    java.lang.String data, @Field("API")
    @NotNull
    java.lang.String api, @NotNull
    Continuation<? super BaseResponse<BaseItems<RouteItem>>> continuation);

    /**
     * Same form shape as the calls above, but no default-path helper exists for it below, so
     * callers always supply the API value itself. It resolves to BaseResponse<Data>, the same
     * wrapper type as the order detail call.
     */
    @FormUrlEncoded
    @POST("api.php")
    @Nullable
    public abstract java.lang.Object requestStaffInfo(@Field("data")
    @NotNull
    java.lang.String data, @Field("API")
    @NotNull
    java.lang.String api, @NotNull
    Continuation<? super BaseResponse<Data>> continuation);

    /**
     * Api 接口: fills in the default API path when bit 2 of the mask is set.
     */
    public static final class OrderServiceDefaults {

        /**
         * Example: mask = 2 or 3 sends "staff/order/allroute" whatever api holds, while mask = 0 or 1
         * sends api unchanged; data and continuation always pass straight through.
         */
        public static java.lang.Object requestAllRoutesDefaults(OrderService $this,
        java.lang.String data,
        java.lang.String api,
        Continuation<? super BaseResponse<BaseItems<RouteItem>>> continuation, int mask, java.lang.Object obj) {
            // Any non-null obj throws before a request is made, so callers must pass null here.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestAllRoutes");
            }
            return $this.requestAllRoutes(data, (mask & 2) != 0 ? "staff/order/allroute" : api, continuation);
        }

        public static java.lang.Object requestOrderDetailDefaults(OrderService $this,
        java.lang.String data,
        java.lang.String api,
        Continuation<? super BaseResponse<Data>> continuation, int mask, java.lang.Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestOrderDetail");
            }
            // Only bit 2 of mask is tested, and it selects "staff/order/detail"; all other bits are
            // ignored.
            return $this.requestOrderDetail(data, (mask & 2) != 0 ? "staff/order/detail" : api, continuation);
        }

        public static java.lang.Object requestOrderListDefaults(OrderService $this,
        java.lang.String data,
        java.lang.String api,
        Continuation<? super BaseResponse<OrderListBean>> continuation, int mask, java.lang.Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestOrderList");
            }
            // The same rule applies here: bit 2 sends "staff/order/index" in place of api.
            return $this.requestOrderList(data, (mask & 2) != 0 ? "staff/order/index" : api, continuation);
        }
    }
}
