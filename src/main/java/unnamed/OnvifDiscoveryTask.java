/*
 * Runs discovery for one OnvifProbeConfig on whichever thread executes it. discoverOnvif is called
 * first, then discoverRtsp, and both found-callbacks share one HashSet and the same listener.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

public final class OnvifDiscoveryTask implements Runnable {

    public final OnvifProbeConfig device;
    public final OnvifDiscoveryCallback listener;

    @Override
    public final void run() {
        OnvifProbeConfig device = this.device;
        OnvifDiscoveryCallback listener = this.listener;

        try {
            final HashSet discoveredIps = new HashSet();
            OnvifRtspScanner.discoverOnvif(device, new OnvifFoundCallback(discoveredIps, device, listener));
            OnvifRtspScanner.discoverRtsp(device, new RtspFoundCallback(discoveredIps, device, listener));
        } catch (Exception e) {
            // An exception from the ONVIF step skips the RTSP step, and any failure is logged
            // rather than rethrown.
            Log.e("OnvifRtspDiscover", "Discovery failed", e);
        }
    }

    public OnvifDiscoveryTask(OnvifProbeConfig device, OnvifDiscoveryCallback listener) {
        this.device = device;
        this.listener = listener;
    }
}
