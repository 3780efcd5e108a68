/*
 * Returns a Chinese advice message for an integer error key, for showing to the user.
 */
package com.dorronor.shbstaff.utils;

public class NetErrorTips {

    /**
     * Key 1 and any key without a case return the empty string set above, never null; for example,
     * 12 asks the user to grant the app location permission.
     */
    public static String getErrorTip(int key) {
        String value = "";
        switch (key) {
            case 1:
                break;
            case 2:
                value = "请重新尝试。";
                break;
            case 3:
                value = "请对所连接网络进行全面检查，请求可能被篡改。";
                break;
            case 4:
                value = "请检查设备网络是否通畅。";

                break;
            case 5:
                value = "您可以稍后再试，或检查网络链路是否存在异常。";

                break;
            case 9:
                value = "请重新启动定位。";
                break;
            case 11:
                value = "请检查是否安装SIM卡，设备很有可能连入了伪基站网络。";
                break;
            case 12:
                value = "请在设备的设置中开启app的定位权限。";
                break;
            case 13:
                value = "建议开启设备的WIFI模块，并将设备中插入一张可以正常工作的SIM卡，或者检查GPS是否开启；如果以上都内容都确认无误，请您检查App是否被授予定位权限。";
                break;
            case 14:
                value = "建议持设备到相对开阔的露天场所再次尝试。";
                break;
            case 18:
                value = "建议手机关闭飞行模式，并打开WIFI开关。";
                break;
            case 19:
                value = "建议手机插上sim卡，打开WIFI开关。";
                break;
        }
        return value;
    }

}
