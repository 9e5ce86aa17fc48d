package unnamed;

import android.location.Location;

public interface LocationUpdateCallback {
    /**
     * The interface has a single method, so a lambda can implement it.
     */
    void onLocationChanged(Location location);
}
