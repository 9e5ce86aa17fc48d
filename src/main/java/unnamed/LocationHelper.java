/*
 * Holds a context, a LocationManager and its own new LocationCache, with a mutable static instance
 * field that this class never assigns.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {
    public static LocationHelper instance;
    public final LocationManager locationManager;
    public final Context context;
    public final LocationCache cache = new LocationCache();

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }
}
