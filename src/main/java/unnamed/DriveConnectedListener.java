package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The viewer's Drive access check went through after a sign-in: the tiles are fetched at once.
 */
public final class DriveConnectedListener implements OnSuccessListener<Boolean> {
    public final GoogleDriveViewerFragment fragment;

    public DriveConnectedListener(GoogleDriveViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Boolean result) {
        fragment.adapterRestarting.set(false);
        fragment.restartAdapter();
    }
}
