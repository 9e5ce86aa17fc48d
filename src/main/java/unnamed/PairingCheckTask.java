/*
 * Runs one pending check that picks a nearby camera for the TV activity, then either connects to
 * it or asks it for pairing approval. It first clears the activity's pending-check slot, and does
 * nothing while discovery is stopped or pairing is already under way. A camera matching the saved
 * paired name is chosen first; failing that, a single camera is chosen, and several unmatched
 * cameras only produce a status hint. A name@host:port key stops the same device from being
 * handled twice in a row. A pairing request arms a 78-second numbered timeout before it is sent.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

import java.util.Collection;

public final class PairingCheckTask implements Runnable {
    public final TvWebRTCActivity activity;

    public PairingCheckTask(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int instanceCount = TvWebRTCActivity.instanceCount;

        // Cleared first, so the activity can queue a new check even if this one returns early.
        activity.pendingPairingCheck = null;
        if (!activity.discoveryRunning || activity.pairingInProgress) return;
        String pairedName = activity.preferences.getString("bvr_tv_paired_camera_name", "");
        NearbyDevice selected = null;
        NearbyDevice onlyCamera = null;
        int cameras = 0;

        // Only entries of kind 1 count as cameras; onlyCamera ends up as the last one seen, which
        // matters only when exactly one exists.
        for (NearbyDevice candidate : (Collection<NearbyDevice>) activity.discoveredDevices.values()) {
            if (candidate.kind == 1) {
                cameras++;
                // An empty saved name never matches, so a device with an empty name cannot be
                // picked by that route.
                if (!pairedName.isEmpty() && pairedName.equals(candidate.name)) {
                    selected = candidate;
                }
                onlyCamera = candidate;
            }
        }

        if (selected == null && cameras == 1) selected = onlyCamera;
        if (selected == null) {
            if (cameras > 1) activity.showStatus("Multiple Nearby cameras found • approve one on its phone");
            return;
        }

        String host = selected.ip;
        if (host != null && !host.isEmpty()) {
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(selected.name).append("@").append(host).append(":").append(selected.port);
            String pairingKey = keyBuilder.toString();
            // Example: name Crib, host h and port 8080 give Crib@h:8080. The check stops if this
            // equals the last key, so a device whose host or port changes is handled again.
            if (pairingKey.equals(activity.lastPairingKey)) {
                return;
            } else {
                activity.lastPairingKey = pairingKey;
                if (selected.paired) {
                    activity.connectToDevice(selected, null);
                    return;
                } else {
                    LanDiscovery discovery = activity.lanDiscovery;
                    // Rechecked here because a device whose host is empty is skipped; without a
                    // discovery object nothing is sent, but the key stays recorded.
                    if (discovery != null && !activity.pairingInProgress && activity.discoveryRunning) {
                        activity.pairingInProgress = true;
                        // Tags the timeout and the callback built below with this attempt's
                        // number.
                        int generation = activity.pairingGeneration + 1;
                        activity.pairingGeneration = generation;
                        activity.showStatus("Baby Monitor camera found • approve connection on camera phone...");
                        activity.refreshControls();
                        PairingTimeoutTask timeoutGuard = new PairingTimeoutTask(activity, discovery, generation, selected);
                        activity.pairingTimeout = timeoutGuard;
                        // The timeout is posted before dispatching, so it is armed whether or not
                        // dispatchRequest throws.
                        activity.handler.postDelayed(timeoutGuard, 78000L);
                        try {
                            discovery.dispatchRequest(selected, new WebRtcCallbackAdapter(this.activity, discovery, generation, selected));
                        } catch (Throwable error) {
                            activity.pairingInProgress = false;
                            activity.refreshControls();
                            Log.e("BVR-TV", "LAN pairing request failed", error);
                            activity.showStatus("Nearby camera approval failed • retrying");
                            activity.scheduleRetry();
                        }
                    }

                }
            }
        }
    }
}
