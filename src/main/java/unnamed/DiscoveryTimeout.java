package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Ends a camera search when its time is up, unless a newer search has started.
 */
public final class DiscoveryTimeout implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final int generation;

    public DiscoveryTimeout(RtspPreferencesFragment fragment, int generation) {
        this.fragment = fragment;
        this.generation = generation;
    }

    @Override
    public final void run() {
        if (!fragment.isScanActive || generation != fragment.discoveryGeneration) {
            return;
        }
        fragment.stopDiscovery();
        if (fragment.statusView != null) {
            fragment.statusView.setText(fragment.devices.isEmpty()
                    ? "Search finished. No camera found; connect by address instead."
                    : "Search finished: " + fragment.devices.size() + " candidate(s). Select one and tap Connect.");
        }
    }
}
