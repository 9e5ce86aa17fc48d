/*
 * Runnable that shows a fixed RTSP recording failure message through the given MainService when
 * run.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class RtspFailureNotifier implements Runnable {

    public final MainService service;

    public RtspFailureNotifier(MainService svc) {
        service = svc;
    }

    @Override
    public final void run() {
        service.showMessage("RTSP video recording failed. See Logcat BVR-RTSP.");
    }
}
