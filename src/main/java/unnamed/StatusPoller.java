package unnamed;

/**
 * The WebRTC unit screen's one-second poll of the bound service's state, shown through
 * updateStatus. It stops once the fragment has no view.
 */
public final class StatusPoller implements Runnable {
    public final CameraFragment2 fragment;

    public StatusPoller(CameraFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraFragment2 fragment = this.fragment;
        if (fragment.pollTask != this || fragment.getView() == null) {
            return;
        }
        if (fragment.serviceBound.get() && fragment.service != null) {
            fragment.updateStatus(fragment.service.getDeviceInfo());
        }
        fragment.handler.postDelayed(this, 1000L);
    }
}
