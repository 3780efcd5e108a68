// Stand-in for the push SDK's channel-library log switch (obfuscated name as CloudPushServiceImpl uses it).
package com.taobao.accs.a0;

public final class a_2 {
    public static volatile boolean logEnabled;

    public static void q(boolean enabled) {
        logEnabled = enabled;
    }
}
