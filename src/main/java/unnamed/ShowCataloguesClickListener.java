package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the whole status line and the public catalogues the map searches.
 */
public final class ShowCataloguesClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public ShowCataloguesClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.isAdded() || fragment.statusText == null) {
            return;
        }
        new AlertDialog.Builder(fragment.requireContext()).setTitle("Public camera catalogues")
                .setMessage(fragment.statusText.getText() + "\n\nSearched: OSIRIS, Open Webcams, GodsEye, DACH ArcGIS, "
                        + "Open Eagle Eye, OpenEye public, OpenStreetMap webcams, NYC DOT map index (browser only), "
                        + "and Windy.com with an API key (long-press Search here).")
                .setPositiveButton("OK", null).setNeutralButton("Find cameras", (dialog, which) -> fragment.showFindCamerasDialog())
                .show();
    }
}
