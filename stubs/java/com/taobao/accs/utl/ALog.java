// Stand-in for the push SDK's channel-library log switch ALog.
package com.taobao.accs.utl;

public final class ALog {
    public static volatile boolean logEnabled;

    public static void setPrintLog(boolean enabled) {
        logEnabled = enabled;
    }
}
