/*
 * Stops service discovery for one listener, then removes that listener from the fragment's
 * listener collection.
 */
package unnamed;

import android.net.nsd.NsdManager;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class NsdStopTask implements Runnable {
  public final NsdDiscoveryListener owner;

  public NsdStopTask(NsdDiscoveryListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    NsdDiscoveryListener dl = this.owner;
    RtspPreferencesFragment fragment = dl.fragment;

    NsdManager nsdManager = fragment.nsdManager;
    // With no manager, the listener is not stopped or removed.
    if (nsdManager == null) {
      return;
    }
    // stopServiceDiscovery throws for a listener that is not registered; errors are ignored so the
    // removal below still happens.
    try {
      nsdManager.stopServiceDiscovery(dl);
    } catch (Exception e) {
      // Ignore
    }
    fragment.discoveryListeners.remove(dl);
  }
}
