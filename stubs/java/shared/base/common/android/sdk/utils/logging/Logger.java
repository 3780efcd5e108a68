// Stand-in for the push SDK's shared-base logger: android.util.Log under a tag.
package shared.base.common.android.sdk.utils.logging;

import android.util.Log;

/**
 * Each method writes to android.util.Log; log and debug share debug level.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
