package unnamed;

import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * Starts location updates when either location permission was granted; otherwise says how to go
 * on without it.
 */
public final class MapLocationPermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final CameraMapFragment fragment;

    public MapLocationPermissionCallback(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.hasLocationPermission()) {
            fragment.requestPhoneLocation();
            return;
        }
        TextView status = fragment.statusText;
        if (status != null) {
            status.setText("Location not allowed. Choose a map area or a city in Find cameras.");
        }
    }
}
