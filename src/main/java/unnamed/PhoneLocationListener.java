package unnamed;

import android.location.Location;
import android.location.LocationListener;

/**
 * Moves the map's phone marker with each location fix.
 */
public final class PhoneLocationListener implements LocationListener {
    public final CameraMapFragment fragment;

    public PhoneLocationListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(Location location) {
        fragment.updatePhoneLocation(location);
    }
}
