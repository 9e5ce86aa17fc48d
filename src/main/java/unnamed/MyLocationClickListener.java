package unnamed;

import android.view.View;

/**
 * Centres the map on the phone's position.
 */
public final class MyLocationClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public MyLocationClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A tap recentres the map on the next phone fix and always asks for the permission when
        // it is missing.
        fragment.autoCenterPending = true;
        fragment.requestLocation(true);
    }
}
