// Stand-in for the push SDK's holder of the current launch record (null before the push manager started).
package shared.base.common.android.sdk.utils.runtime;

public final class LaunchInfoHolder {
    private static volatile LaunchInfo current;

    public static LaunchInfo get() {
        return current;
    }

    public static void set(LaunchInfo launch) {
        current = launch;
    }
}
