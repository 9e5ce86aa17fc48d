/*
 * Handles a choice in the role dialog. It saves whether this device is a viewer or a camera,
 * refreshes the fragment's views and connection state, and schedules a token sync for viewers. It
 * then opens a follow-up dialog whose title, message and positive action depend on the role and on
 * nearby versus QR mode.
 */
package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.BvrSecurityTokenSyncWorker;

public final class PairingDialogClickListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean nearbyMode;

    public PairingDialogClickListener(BabyMonitorFragment fragment, boolean nearby) {
        this.fragment = fragment;
        this.nearbyMode = nearby;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 1 of the choice list selects the viewer role
        boolean viewer = which == 1;
        // Both preference keys receive the same role value.
        fragment.prefs.edit()
                .putBoolean("IsFCMBabyParent", viewer)
                .putBoolean("chkConfig", viewer)
                .apply();
        // The switch is updated only when present; checked means viewer.
        if (fragment.roleSwitch != null) {
            fragment.roleSwitch.setChecked(viewer);
            fragment.roleSwitch.setText(viewer ? "Viewer" : "Camera");
        }

        fragment.updateCameraViews();
        fragment.getConnectionMode();
        fragment.updateConnectionTabs();
        // connectLan runs only while the fragment is resumed and in nearby mode.
        if (fragment.isResumed() && fragment.isNearbyMode()) {
            fragment.connectLan(false);
        }
        fragment.updateStatusLine();
        // Only the viewer role schedules the token sync.
        if (viewer) {
            BvrSecurityTokenSyncWorker.scheduleTokenSync(fragment.requireContext(), true);
        }

        AlertDialogBuilder setup = new AlertDialogBuilder(fragment.requireContext(), 0)
                .setTitle(viewer ? "Pair this viewer" : "Set up this camera");
        setup.params.message = nearbyMode
                ? (viewer
                ? "Nearby selected. Find the home camera on the same Wi-Fi, approve pairing on the camera, then watch live."
                : "Nearby selected. Press Start on this camera; the viewer can discover and pair with it on the same Wi-Fi.")
                : (viewer
                ? "Scan the QR code displayed on your home camera, then tap Watch Live. Notifications will use this pairing."
                : "Generate the camera QR code and scan it once with the viewer. Then tap Start to arm this camera before leaving home.");
        // The PairingListener receives the same mode and role flags used to pick this text, so the
        // action matches the label.
        setup.setPositiveButton(nearbyMode
                ? (viewer ? "Find nearby camera" : "Start camera")
                : (viewer ? "Scan camera QR" : "Generate camera QR"), new PairingListener(fragment, nearbyMode, viewer));
        setup.setNegativeButton("Close", null);
        setup.show();
    }
}
