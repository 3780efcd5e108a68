// Stand-in for the map SDK's location client factory (also spelled lib.common.location.LocationClientFactory).
package common.core.factory;

import android.content.Context;

import common.core.location.client.LocationClient;

public class LocationClientFactory {
    public static LocationClient create(Context context) {
        return new LocationClient();
    }
}
