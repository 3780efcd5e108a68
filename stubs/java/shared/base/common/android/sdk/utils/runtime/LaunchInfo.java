// Stand-in for the push SDK's launch record: the id of one start of the push manager.
package shared.base.common.android.sdk.utils.runtime;

public final class LaunchInfo {
    private final String launchId;

    public LaunchInfo(String launchId) {
        this.launchId = launchId;
    }

    public String getLaunchId() {
        return launchId;
    }
}
