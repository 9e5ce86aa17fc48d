/*
 * Dialog click handler that flips the map's playable-only filter, saves the new value to shared
 * preferences, and redraws the markers.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class PlayablePinsDialogListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;

    public PlayablePinsDialogListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        CameraMapFragment cameraMapFragment = this.fragment;
        cameraMapFragment.playableOnly = !cameraMapFragment.playableOnly;
        Context context = cameraMapFragment.requireContext();
        context.getSharedPreferences(PreferencesHelper.getPrefsName(context), 0).edit().putBoolean("bvr_osiris_playable_pins_only", cameraMapFragment.playableOnly).apply();
        // Turning the filter on while a non-playable listing is active stops its preview, clears
        // it and refreshes the background button. Turning the filter off leaves the selection as
        // it is.
        if (cameraMapFragment.playableOnly && cameraMapFragment.activeListing != null && !cameraMapFragment.activeListing.isPlayable()) {
            cameraMapFragment.stopPreview();
            cameraMapFragment.activeListing = null;
            cameraMapFragment.updateBackgroundButton();
        }
        cameraMapFragment.renderMarkers();
    }
}
