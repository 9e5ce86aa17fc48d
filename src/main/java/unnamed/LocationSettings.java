package unnamed;

import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

/**
 * The device's location settings check, through Play services.
 */
public final class LocationSettings {
    public final SettingsClient client;

    public LocationSettings(SettingsClient client) {
        this.client = client;
    }

    public static LocationSettings getClient(Context context) {
        return new LocationSettings(LocationServices.getSettingsClient(context));
    }

    public final Task<LocationSettingsResponse> checkSettings() {
        return client.checkLocationSettings(new LocationSettingsRequest.Builder().build());
    }
}
