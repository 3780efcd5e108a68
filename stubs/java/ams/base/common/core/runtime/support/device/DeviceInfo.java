// Stand-in for the push SDK's device/app info: the app key and secret, from the settings push.appKey / push.appSecret or set by a call.
package ams.base.common.core.runtime.support.device;

public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();
    private volatile String appKey = System.getProperty("push.appKey");
    private volatile String appSecret = System.getProperty("push.appSecret");

    public static DeviceInfo getInstance() {
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
