/*
 * Fetches the protocol and privacy texts from api_get_protocol and passes them to a MutableLiveData kept
 * for the life of the view model. getContent creates that field once, starts a request on every
 * call and returns the same instance each time.
 */
package com.dorronor.shbstaff.model;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorronor.shbstaff.utils.ShahuniaoApi;

import e.h.c.d.StaffCallback;

public class MyProtocolViewModel extends ViewModel {
    private MutableLiveData<ProtocolModel> protocolData;

    private static final String TAG = "jyw";

    public MutableLiveData<ProtocolModel> getContent() {
        if (protocolData == null) {
            protocolData=new MutableLiveData<>();
        }
        // This runs on every call, not only the first, so repeated getContent calls send repeated
        // requests.
        loadContent();
        return protocolData;
    }

    private void loadContent() {
        ShahuniaoApi.requestStaff(Api.api_get_protocol, "", new StaffCallback() {
            @Override
            public void onSuccess(StaffResponse resp) {
                Log.d(TAG, "onSuccess: " + resp.error);
                // A result is built only when error is "0". Other codes and failures leave protocolData
                // as it was.
                if (resp.error.equals("0")) {
                    ProtocolModel content = new ProtocolModel();
                    content.setPrivacy_policy(resp.data.privacy_policy);
                    content.setPrivacy_protocol(resp.data.privacy_protocol);
                    content.setPrivacy_protocol_content(resp.data.privacy_protocol_content);
                    content.setProtocol(resp.data.protocol);

                    protocolData.postValue(content);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
