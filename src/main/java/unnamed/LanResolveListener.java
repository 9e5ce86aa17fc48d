/*
 * Handles NSD resolve results for one named service and posts each outcome to the discovery
 * object's handler as a task, so the follow-up runs on that handler's thread instead of inside
 * this callback. A failure is logged with the name and error code before its task is posted. A
 * resolved result posts the name captured at construction together with the resolved info.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.Objects;

/**
 * NSD resolve listener; results are posted to the discovery handler.
 */
public final class LanResolveListener implements NsdManager.ResolveListener {

    public final LanDiscovery discovery;

    public final String serviceName;



    public LanResolveListener(LanDiscovery discovery, String serviceName) {

        this.discovery = discovery;

        this.serviceName = serviceName;

    }



    @Override

    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {

        String nm = serviceName;

        Log.w("BvrLanDiscovery", "NSD resolve failed: " + nm + " code=" + errorCode);

        discovery.handler.post(new ResolveFailedTask(this, nm, errorCode));

    }



    @Override

    public void onServiceResolved(NsdServiceInfo info) {

        info.getServiceName();

        LanDiscovery.getAttribute(info, "role");

        Objects.toString(info.getHost());

        info.getPort();

        discovery.handler.post(new ServiceResolvedTask(this, serviceName, info));

    }

}
