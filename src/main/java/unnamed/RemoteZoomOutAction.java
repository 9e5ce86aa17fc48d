package unnamed;

/**
 * Zooms the camera out from the action row.
 */
public final class RemoteZoomOutAction implements Runnable {
    public final BabyMonitorFragment fragment;

    public RemoteZoomOutAction(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.sendSecurityCommand("BabyZoomOut");
    }
}
