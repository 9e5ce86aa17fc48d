/*
 * Runnable that screens one discovered network service before it is queued for resolution on the
 * RtspPreferencesFragment reached through its NsdDiscoveryListener owner. While the fragment's
 * scan is active, HTTP services are kept only if their name contains one of a fixed set of
 * camera-related keywords, and every non-HTTP service is kept. A kept service is appended to
 * pendingServices, after which resolveNextService is called.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.util.Locale;

public final class NsdServiceFilterTask implements Runnable {
    public final NsdServiceInfo serviceInfo;
    public final NsdDiscoveryListener owner;

    public NsdServiceFilterTask(NsdDiscoveryListener outer, NsdServiceInfo service) {
        owner = outer;
        serviceInfo = service;
    }

    @Override
    public final void run() {
        final RtspPreferencesFragment outer = owner.fragment;
        // Checked when the task runs, so a scan stopped before then drops the service.
        if (!outer.isScanActive) {
            return;
        }

        NsdServiceInfo info = serviceInfo;
        // Lowercased with Locale.ROOT so matching does not depend on the device language.
        String serviceType = info.getServiceType().toLowerCase(Locale.ROOT);
        boolean isHttp = serviceType.contains("_http._tcp");

        if (isHttp) {
            String raw = info.getServiceName();
            // A null name becomes empty, which matches no keyword and so drops an HTTP service.
            String serviceNameLower = raw == null ? "" : raw.toLowerCase(Locale.ROOT);

            // Substring match on the lowercased name: for example "Front IPCam 2" becomes "front
            // ipcam 2", contains "ipcam" and is kept, while "printer" matches nothing and returns
            // here.
            if (!(serviceNameLower.contains("camera")
                || serviceNameLower.contains("ipcam")
                || serviceNameLower.contains("webcam")
                || serviceNameLower.contains("reolink")
                || serviceNameLower.contains("hikvision")
                || serviceNameLower.contains("dahua")
                || serviceNameLower.contains("amcrest")
                || serviceNameLower.contains("foscam")
                || serviceNameLower.contains("axis")
                || serviceNameLower.contains("tapo")
                || serviceNameLower.contains("onvif")
                || serviceNameLower.contains("nvr"))) {
                return;
            }
        }

        RtspPreferencesFragment fragment = outer;
        fragment.pendingServices.add(info);
        fragment.resolveNextService();
    }
}
