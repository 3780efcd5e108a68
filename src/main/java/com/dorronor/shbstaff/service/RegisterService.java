/*
 * Registers the device each time an intent is handled. It calls the staff/bind/bind endpoint
 * synchronously on the IntentService worker thread, but only when Api.TOKEN is set. The reply's
 * error and message are only logged, and any exception is printed and swallowed.
 */
package com.dorronor.shbstaff.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterService extends IntentService {

    public RegisterService() {
        super(RegisterService.class.getSimpleName());
    }

    private void registerDevice() {
        try {
            if (!TextUtils.isEmpty(Api.TOKEN)) {
                Call<StaffResponse> registrationCall = ShahuniaoApi.getStaffCall("staff/bind/bind", "");
                // Blocks until the reply arrives, which is acceptable because onHandleIntent runs
                // on a worker thread.
                Response<StaffResponse> response = registrationCall.execute();
                StaffResponse data = response.body();
                Log.e(RegisterService.class.getSimpleName(), "requestRegistrationID: " + data.error + ";" + data.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        registerDevice();
    }
}
