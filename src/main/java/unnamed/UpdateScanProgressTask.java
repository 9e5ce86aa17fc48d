package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Shows how many addresses of the current search have been scanned.
 */
public final class UpdateScanProgressTask implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final int sessionId;
    public final int scanned;

    public UpdateScanProgressTask(RtspPreferencesFragment fragment, int sessionId, int scanned) {
        this.fragment = fragment;
        this.sessionId = sessionId;
        this.scanned = scanned;
    }

    @Override
    public final void run() {
        if (!fragment.isScanActive || sessionId != fragment.discoveryGeneration) {
            return;
        }
        fragment.scanCount = scanned;
        if (fragment.statusView != null) {
            fragment.statusView.setText("Scanned " + scanned + "/" + fragment.scanTotal + " addresses \u2022 "
                    + fragment.devices.size() + " candidate(s)");
        }
    }
}
