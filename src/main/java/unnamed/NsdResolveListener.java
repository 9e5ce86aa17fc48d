/*
 * Handles mDNS service resolution for a discovery session. A resolved service is registered
 * through RtspDiscovery only if its host passes the shared HostChecker while the shared resolved
 * flag is still false. The registration carries the address, port, name and a label built from the
 * service type. Resolution failures are ignored.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NsdResolveListener implements NsdManager.ResolveListener {
   public final DiscoveryState listener;

   public NsdResolveListener(DiscoveryState state) {
      this.listener = state;
   }

   @Override
   public final void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
   }

   @Override
   public final void onServiceResolved(NsdServiceInfo serviceInfo) {
      DiscoveryState state = this.listener;
      HostChecker checker = state.checker;
      AtomicBoolean resolved = state.resolved;
      // The resolved flag is only read here. RtspDiscovery.register receives it together with the
      // session id and the source tag.
      if (!resolved.get() && serviceInfo.getHost() != null && checker.isAllowed(serviceInfo.getHost())) {
         String hostAddress = serviceInfo.getHost().getHostAddress();
         String serviceType = serviceInfo.getServiceType().toLowerCase(Locale.US);
         int port = serviceType.contains("") ? serviceInfo.getPort() : 554;
         // The probe receives the checker, the host address, port 554 and the value 200.
         if (serviceType.contains("") || RtspDiscovery.probe(checker, hostAddress, 554, 200)) {
            RtspDiscovery.register(checker, state.sessionId, state.sourceTag, resolved, hostAddress, port, serviceInfo.getServiceName(), "mDNS ".concat(serviceType));
         }
      }
   }
}
