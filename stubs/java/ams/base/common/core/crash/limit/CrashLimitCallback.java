// Stand-in for the push SDK's crash-limit check callback.
package ams.base.common.core.crash.limit;

public interface CrashLimitCallback {
    void onCheck(int limit, int crashCount);
}
