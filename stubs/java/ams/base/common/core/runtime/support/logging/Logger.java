// Stand-in for the push SDK's logger: android.util.Log under a tag; level -1 is off, 0 logs debug and up, 1 info and up, 2 warnings only.
package ams.base.common.core.runtime.support.logging;

import android.util.Log;

public final class Logger {
    public static volatile int level = 1;
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void debug(String message) {
        if (level == 0) {
            Log.d(tag, message);
        }
    }

    public void info(String message) {
        if (level >= 0 && level <= 1) {
            Log.i(tag, message);
        }
    }

    public void warn(String message) {
        if (level >= 0) {
            Log.w(tag, message);
        }
    }
}
