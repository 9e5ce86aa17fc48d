package unnamed;

import android.view.View;

/**
 * The viewer's refresh button: clears the busy flag so the tap always starts a fresh listing, then
 * refreshes the tiles and the recent files panel. Drive is authorized in onResume.
 */
public final class DriveViewerRefreshClickListener implements View.OnClickListener {
    public final GoogleDriveViewerFragment fragment;

    public DriveViewerRefreshClickListener(GoogleDriveViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.adapterRestarting.set(false);
        fragment.restartAdapter();
    }
}
