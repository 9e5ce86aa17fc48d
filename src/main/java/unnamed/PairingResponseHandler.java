/*
 * Handles the reply to a LAN pairing request sent from the baby monitor screen. A reply is acted
 * on only if it belongs to the newest request and the fragment is still added, at least STARTED,
 * and using the same LAN client. A null code means the pairing failed, and the reason is shown in
 * a dialog. Otherwise the room code and peer IP are saved together. Only if that commit succeeds
 * does the fragment record the expected camera and connect to it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import android.util.Log;

public final class PairingResponseHandler implements StringPairCallback {
    public final BabyMonitorFragment fragment;
    public final long requestId;
    public final LanDiscovery callback;
    public final NearbyDevice pairingInfo;

    public PairingResponseHandler(BabyMonitorFragment fragment, long requestId, LanDiscovery callback, NearbyDevice pairingInfo) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.callback = callback;
        this.pairingInfo = pairingInfo;
    }

    @Override
    public final void onStringPair(String qrCode, String error) {
        NearbyDevice pairingDevice = this.pairingInfo;
        String cameraIp = pairingDevice.ip;
        String cameraName = pairingDevice.name;
        BabyMonitorFragment monitorFragment = this.fragment;
        // Responses to an older pairing request are ignored silently
        if (requestId != monitorFragment.pairRequestId) {
            return;
        }
        // Any one of these checks failing discards the reply with a warning, so a late answer
        // cannot touch a screen that has gone or a discovery that has been replaced.
        if (!monitorFragment.isAdded() || !monitorFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) || callback != monitorFragment.lanClient) {
            Log.w("BVR-LAN", "Pair response discarded because Nearby discovery/screen changed");
        } else if (qrCode == null) {
            // A null error becomes "no approval" in the log and "Pairing not approved" in the
            // dialog.
            String errorMessage = error == null ? "no approval" : error;
            Log.w("BVR-LAN", "PAIR RESULT FAILED camera=" + cameraName + " reason=" + errorMessage);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(monitorFragment.requireContext(), 0);
            if (error == null) {
                error = "Pairing not approved";
            }
            alertDialogBuilder.params.message = error;
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.show();
        } else if (!monitorFragment.prefs.edit().putString("QRCode", qrCode).putString("bvr_local_peer_ip", cameraIp).putBoolean("bvr_local_offline_mode", true).putBoolean("SwitchWebRTCGoogleHome", false).commit()) {
            Log.e("BVR-LAN", "PAIR RESULT ERROR: could not persist approved room/peer IP");
            monitorFragment.showToast("Could not save pairing. Try again.");
        } else {
            // The expected camera fields are set only after the save succeeds, so they always
            // match what was stored.
            monitorFragment.expectedCameraName = cameraName;
            monitorFragment.expectedCameraAddress = cameraIp;
            monitorFragment.expectedRoomCode = qrCode;
            monitorFragment.refreshDeviceList();
            monitorFragment.showToast("Paired. Connecting to the camera after your request.");
            monitorFragment.autoMonitorPeer(pairingDevice);
            // The actual connection runs 2300 ms later through delayHandler, using the same LAN
            // client that was checked above.
            monitorFragment.delayHandler.postDelayed(new ConnectAfterPairTask(monitorFragment, callback), 2300L);
        }
    }
}
