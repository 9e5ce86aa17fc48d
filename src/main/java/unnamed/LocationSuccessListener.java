/*
 * Handles the result of a last-known-location lookup. A non-null location is stored on the manager
 * and passed straight to the callback. A null result instead triggers a one-shot update request,
 * whose fix is delivered to a LocationUpdateCallback on the main looper.
 */
package unnamed;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSuccessListener implements OnSuccessListener {
    public final BvrLocationManager state;
    public final LocationCallback callback;
    public final FusedLocationProviderClient client;

    public LocationSuccessListener(BvrLocationManager state, LocationCallback callback,
                                   FusedLocationProviderClient client) {
        this.state = state;
        this.callback = callback;
        this.client = client;
    }

    @Override
    public final void onSuccess(Object location) {
        BvrLocationManager state = this.state;
        LocationCallback callback = this.callback;
        FusedLocationProviderClient client = this.client;
        Location coordinates = (Location) location;

        if (coordinates != null) {
            // Storing first means lastLocation already holds this fix when the callback runs.
            state.lastLocation = coordinates;
            callback.onLocationChanged(coordinates);
            return;
        }

        // Priority 100 is high accuracy with a 1500 ms interval, and setMaxUpdates(1) ends the
        // request after the first fix.
        LocationRequest request = new LocationRequest.Builder(100, 1500L).setMaxUpdates(1).build();
        client.requestLocationUpdates(request, new LocationUpdateCallback(state, callback, client),
                Looper.getMainLooper());
    }
}
