/*
 * NSD registration callbacks for a LAN discovery owner. A registration that completes after the
 * owner has stopped is undone; otherwise the service name the system assigned is stored on the
 * owner. Unregistration callbacks do nothing, and a failed registration is logged through the
 * owner with its error code.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

public final class NsdRegistrationListener implements NsdManager.RegistrationListener {
  public final LanDiscovery owner;

  public NsdRegistrationListener(LanDiscovery owner) {
    this.owner = owner;
  }

  @Override
  public final void onUnregistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {}

  @Override
  public final void onServiceUnregistered(NsdServiceInfo nsdServiceInfo) {}

  @Override
  public final void onServiceRegistered(NsdServiceInfo nsdServiceInfo) {
    if (owner.stopped) {
      try {
        owner.nsdManager.unregisterService(this);
      } catch (Exception e) {
        // A failed late unregister is only logged as a warning.
        Log.w("BvrLanDiscovery", "Late NSD unregister", e);
      }
    } else {
      owner.serviceName = nsdServiceInfo.getServiceName();
      nsdServiceInfo.getPort();
    }
  }

  @Override
  public final void onRegistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {
    owner.logWarning("Advertise failed: " + i);
  }
}
