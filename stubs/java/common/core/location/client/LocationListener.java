// Stand-in for the map SDK's location listener (also spelled lib.common.core.client.OnLocationChangeListener).
package common.core.location.client;

import common.core.location.result.LocationResult;

public interface LocationListener {
    void onLocationReceived(LocationResult result);
}
