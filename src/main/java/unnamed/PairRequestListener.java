package unnamed;

import android.content.DialogInterface;

/**
 * Sends a Nearby camera the viewer's pairing request; the camera owner approves it on the camera
 * phone and the answer comes back to PairingResponseHandler.
 */
public final class PairRequestListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final NearbyDevice camera;

    public PairRequestListener(BabyMonitorFragment fragment, NearbyDevice camera) {
        this.fragment = fragment;
        this.camera = camera;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BabyMonitorFragment f = fragment;
        LanDiscovery discovery = f.lanClient;
        if (discovery == null) {
            f.showToast("Nearby search is not running");
            return;
        }
        long requestId = ++f.pairRequestId;
        discovery.dispatchRequest(camera, new PairingResponseHandler(f, requestId, discovery, camera));
        f.showToast("Pairing request sent. Approve it on the camera phone.");
    }
}
