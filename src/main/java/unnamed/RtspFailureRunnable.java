package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Runnable that shows a fixed RTSP recording failure error on the MainService it was built with.
 */
public final class RtspFailureRunnable implements Runnable {
    public final MainService service;

    public RtspFailureRunnable(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService current = MainService.instance;
        this.service.showError("RTSP video recording failed. See Logcat BVR-RTSP.");
    }
}
