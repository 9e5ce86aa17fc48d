/*
 * Runnable that shows "RTSP connecting…" in the service's status view; any exception is passed to
 * reportError with a "Show:" prefix.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class RtspConnectingUpdater implements Runnable {
    public final MainService service;

    public RtspConnectingUpdater(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService service = this.service;

        try {
            service.rtspStatusView.setText("RTSP connecting…");
        } catch (Exception e) {
            service.reportError("Show:" + e);
        }

    }
}
