package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.util.Locale;

/**
 * Resolves one mDNS service for the network camera settings page. The result is handed to the
 * fragment on its main handler, and the fragment then moves on to the next queued service.
 */
public final class RtspFragmentHolder implements NsdManager.ResolveListener {
    public final RtspPreferencesFragment fragment;

    public RtspFragmentHolder(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        fragment.mainHandler.post(new ResolveTimeoutTask(this));
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo serviceInfo) {
        fragment.mainHandler.post(() -> {
            if (serviceInfo.getHost() != null) {
                String type = String.valueOf(serviceInfo.getServiceType()).toLowerCase(Locale.ROOT);
                // Only an RTSP service names its own stream port; other services point at 554.
                int port = type.contains("_rtsp") && serviceInfo.getPort() > 0 ? serviceInfo.getPort() : 554;
                fragment.mergeDiscoveredDevice(new CameraDevice(
                        port, serviceInfo.getHost().getHostAddress(), serviceInfo.getServiceName(), "mDNS", null));
            }
            new ResolveTimeoutTask(this).run();
        });
    }
}
