/*
 * Adds the staff client's fields (CLIENT_API, CLIENT_OS, CITY_ID, TOKEN, REGISTER_ID) to every form
 * POST of the Retrofit client built in ApiClient, whose OrderService methods send only API and
 * data. Values that are null are left out; other requests pass unchanged.
 */
package app.network.api;

import com.dorronor.shbstaff.model.Api;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody body = (FormBody) request.body();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < body.size(); i++) {
            form.addEncoded(body.encodedName(i), body.encodedValue(i));
        }
        add(form, "CLIENT_API", Api.CLIENT_API);
        add(form, "CLIENT_OS", Api.CLIENT_OS);
        add(form, "CITY_ID", Api.CITY_ID);
        add(form, "TOKEN", Api.TOKEN);
        add(form, "REGISTER_ID", Api.registrationID);
        return chain.proceed(request.newBuilder().method(request.method(), form.build()).build());
    }

    private static void add(FormBody.Builder form, String name, String value) {
        if (value != null) {
            form.add(name, value);
        }
    }
}
