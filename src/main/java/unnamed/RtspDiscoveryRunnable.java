/*
 * Adds one camera found by ONVIF discovery to the RTSP settings fragment, unless the scan that
 * found it is no longer current.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class RtspDiscoveryRunnable implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final int generation;
    public final String address;
    public final String name;

    public RtspDiscoveryRunnable(RtspPreferencesFragment fragment, int generation, String address, String name, boolean flag) {
        this.fragment = fragment;
        this.generation = generation;
        this.address = address;
        this.name = name;
    }

    @Override
    public final void run() {
        RtspPreferencesFragment fragment = this.fragment;
        int generation = this.generation;
        String address = this.address;
        String name = this.name;
        // A generation mismatch means a newer scan has started, so late results from older scans
        // are dropped; a fragment that is no longer attached is skipped too.
        if (!fragment.isScanActive || generation != fragment.discoveryGeneration || !fragment.isAdded()) {
            return;
        }
        fragment.mergeDiscoveredDevice(new CameraDevice(554, address, name, "ONVIF WS-Discovery (UDP 3702, no login required)", null));
    }
}
