package unnamed;

import android.view.View;

/**
 * The location page's agree button: asks for the location permission, or goes on to the next page
 * when it is granted already.
 */
public final class LocationGrantClickListener implements View.OnClickListener {
    public final LocationPermissionFragment fragment;

    public LocationGrantClickListener(LocationPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.requestLocationPermission();
    }
}
