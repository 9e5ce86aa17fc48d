/*
 * Listens for network service discovery for the RTSP settings fragment. Only a found service and a
 * failed start are acted on, and each is posted as a task to the fragment's mainHandler. A found
 * service goes to an NsdServiceFilterTask; a failed start goes to an NsdStopTask. All other
 * callbacks do nothing.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final RtspPreferencesFragment fragment;

    public NsdDiscoveryListener(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public final void onServiceFound(NsdServiceInfo info) {
        this.fragment.mainHandler.post(new NsdServiceFilterTask(this, info));
    }

    @Override
    public final void onServiceLost(NsdServiceInfo info) {
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        this.fragment.mainHandler.post(new NsdStopTask(this));
    }

    @Override
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
    }
}
