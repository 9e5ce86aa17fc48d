/*
 * Handles a click on the add-location control. When coarse location permission is missing, it asks
 * the fragment to request it. Otherwise it commits the add-location preference as true and shows a
 * short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public final class AddLocationClickListener implements View.OnClickListener {
    public final LocationPermissionFragment fragment;

    public AddLocationClickListener(LocationPermissionFragment locationPermissionFragment) {
        this.fragment = locationPermissionFragment;
    }

    @Override
    public final void onClick(View view) {
        LocationPermissionFragment locationPermissionFragment = this.fragment;
        int permissionState = ContextCompat.checkSelfPermission(locationPermissionFragment.getContext(), "android.permission.ACCESS_COARSE_LOCATION");
        // Any result other than 0, which is PackageManager.PERMISSION_GRANTED, returns early and
        // leaves the preference unchanged.
        if (permissionState != 0) {
            locationPermissionFragment.requestLocationPermission();
            return;
        }
        PreferencesHelper.getPreferences(locationPermissionFragment.getActivity()).edit().putBoolean("checkBoxAddLocation", true).commit();
        Toast.makeText(locationPermissionFragment.getActivity(), "Permission granted already", Toast.LENGTH_SHORT).show();
    }
}
