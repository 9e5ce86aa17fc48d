/*
 * Carries one LocationResult and hands it to the listener's onLocationResult when deliver is
 * called; a failed delivery has no effect.
 */
package unnamed;

import com.google.android.gms.location.LocationResult;

public final class LocationDelivery implements ResultCallback9 {

    public final LocationResult locationResult;

    public LocationDelivery(LocationUpdateSource builder, LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public void deliver(Object listener) {
        ((ObjectMarker) listener).onLocationResult(locationResult);
    }

    @Override
    public void onDeliveryFailed() {}
}
