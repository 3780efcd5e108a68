package e.h.c.c;

import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The staff service's single entry point api.php: the API field names the operation, data carries
 * its JSON payload; a null registerId is left out of the form.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api.php")
    Call<StaffResponse> callStaffApi(@Field("API") String api, @Field("CLIENT_API") String clientApi,
                                     @Field("CLIENT_OS") String clientOs, @Field("CITY_ID") String cityId,
                                     @Field("TOKEN") String token, @Field("REGISTER_ID") String registerId,
                                     @Field("data") String data);

    @FormUrlEncoded
    @POST("api.php")
    Call<StaffListResponse> callStaffListApi(@Field("API") String api, @Field("CLIENT_API") String clientApi,
                                             @Field("CLIENT_OS") String clientOs, @Field("CITY_ID") String cityId,
                                             @Field("TOKEN") String token, @Field("REGISTER_ID") String registerId,
                                             @Field("data") String data);
}
