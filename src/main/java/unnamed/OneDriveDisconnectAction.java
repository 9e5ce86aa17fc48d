package unnamed;

import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

/**
 * Shows the screen signed out of OneDrive once the sign-out is done.
 */
public final class OneDriveDisconnectAction implements Runnable {
    public final DrivePreferencesFragment fragment;

    public OneDriveDisconnectAction(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.restoreOneDriveState();
        fragment.updateSummaries();
        fragment.showMessage("Disconnected from OneDrive");
    }
}
