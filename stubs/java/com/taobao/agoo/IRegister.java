// Stand-in for the push SDK's device-registration callback IRegister.
package com.taobao.agoo;

public abstract class IRegister {
    public abstract void onSuccess(String data);

    public abstract void onFailure(String errorCode, String errorMsg);
}
