package unnamed;

import android.content.DialogInterface;

/**
 * Runs the tapped entry of the places and camera sources list: six fixed entries, then the preset
 * cities in CITY_NAMES order.
 */
public final class FindPlaceItemListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;

    public FindPlaceItemListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CameraMapFragment fragment = this.fragment;
        switch (which) {
            case 0:
                fragment.showPlaceSearchDialog();
                return;
            case 1:
                fragment.showVideosDialog();
                return;
            case 2:
                fragment.showAddWebcamDialog();
                return;
            case 3:
                WebcamCatalog.showManageDialog(fragment);
                return;
            case 4:
                fragment.showWifiCameras();
                return;
            case 5:
                fragment.checkLocalNetworkPermission();
                return;
            default:
                int city = which - 6;
                if (city >= 0 && city < CameraMapFragment.CITY_NAMES.length) {
                    double[] position = CameraMapFragment.CITY_COORDINATES[city];
                    fragment.searchArea(CameraMapFragment.CITY_NAMES[city], position[0], position[1]);
                }
        }
    }
}
