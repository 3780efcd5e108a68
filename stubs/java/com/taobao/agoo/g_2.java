// Stand-in for the push SDK's device-registration callback (obfuscated name as AccsInitCallback uses it): c = registered, b = failed.
package com.taobao.agoo;

public abstract class g_2 {
    public abstract void c(String data);

    public abstract void b(String errorCode, String errorMsg);
}
