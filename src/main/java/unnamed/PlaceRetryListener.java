package unnamed;

import android.content.DialogInterface;

/**
 * Asks for the place again after a search found nothing.
 */
public final class PlaceRetryListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;

    public PlaceRetryListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.showPlaceSearchDialog();
    }
}
