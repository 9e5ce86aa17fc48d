package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * The parent unit of the LAN screen: starts the service's WebRTC client in local Wi-Fi mode (3).
 */
public final class WebRtcStartTask implements Runnable {
    public final MainService service;

    public WebRtcStartTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.startWebRtcClient(3);
    }
}
