// Stand-in for the map SDK's location client: no device; the position comes from the system properties shb.location.lat / shb.location.lng.
package common.core.location.client;

import android.os.Handler;
import android.os.Looper;

import common.core.location.result.LocationResult;

public class LocationClient {
    /** Error code reported when no position is set. */
    private static final int ERROR_NO_POSITION = 12;
    /** Time between two results while the client runs. */
    private static final long INTERVAL_MS = 2000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::deliver;
    private LocationListener listener;

    public void setOnLocationChangeListener(LocationListener listener) {
        this.listener = listener;
    }

    /** Delivers a result to the listener on the main thread now and every INTERVAL_MS until stopLocation. */
    public void startLocation() {
        main.removeCallbacks(locate);
        main.post(locate);
    }

    /** Stops the results; one not yet delivered is dropped. */
    public void stopLocation() {
        main.removeCallbacks(locate);
    }

    private void deliver() {
        main.postDelayed(locate, INTERVAL_MS);
        if (listener != null) listener.onLocationReceived(read());
    }

    private static LocationResult read() {
        String lat = System.getProperty("shb.location.lat");
        String lng = System.getProperty("shb.location.lng");
        try {
            return LocationResult.success(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NullPointerException | NumberFormatException e) {
            return LocationResult.failure(ERROR_NO_POSITION,
                    "no position: shb.location.lat=" + lat + ", shb.location.lng=" + lng);
        }
    }
}
