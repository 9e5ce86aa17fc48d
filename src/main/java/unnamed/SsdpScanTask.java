/*
 * Runnable that hands one device found by an SSDP/UPnP scan to the RTSP preferences fragment as a
 * new CameraDevice. It captures the scan generation it was created for, so results that arrive
 * late can be told apart from current ones.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class SsdpScanTask implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final String host;
    public final String title;
    public final int generation;

    public SsdpScanTask(RtspPreferencesFragment fragment, int generation, String host, String title) {
        this.fragment = fragment;
        this.generation = generation;
        this.host = host;
        this.title = title;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RtspPreferencesFragment fragment = this.fragment;
        int generation = this.generation;
        String host = this.host;
        String title = this.title;
        // The result is dropped if scanning has stopped, a newer scan has started or the fragment
        // is detached; a task from generation 3 arriving after discoveryGeneration reached 4 is
        // ignored.
        if (fragment.isScanActive && generation == fragment.discoveryGeneration && fragment.isAdded()) {
            fragment.mergeDiscoveredDevice(new CameraDevice(554, host, title, "SSDP/UPnP (UDP 1900, no credentials)", null));
        }
    }
}
