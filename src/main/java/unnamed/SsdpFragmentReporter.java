package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Reports a camera found through SSDP/UPnP to the {@link RtspPreferencesFragment}, provided the
 * discovery it belongs to is still running and the fragment is added.
 */
public final class SsdpFragmentReporter
    implements Runnable {

  public final RtspPreferencesFragment fragment;
  public final int port;
  public final String location;
  public final String serverHeader;

  public SsdpFragmentReporter(RtspPreferencesFragment fragment, int port, String location, String serverHeader) {
    this.fragment = fragment;
    this.port = port;
    this.location = location;
    this.serverHeader = serverHeader;
  }

  @Override
  public final void run() {
    RtspPreferencesFragment fragment = this.fragment;
    int port = this.port;
    String location = this.location;
    String serverHeader = this.serverHeader;
    if (fragment.isScanActive) {
      if (port == fragment.discoveryGeneration && fragment.isAdded()) {
        fragment.mergeDiscoveredDevice(
            new CameraDevice(
                554, location, serverHeader, "SSDP/UPnP (UDP 1900, no credentials)", null));
      }
    }
  }

}
