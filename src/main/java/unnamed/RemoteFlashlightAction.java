package unnamed;

/**
 * Toggles the camera's flashlight from the action row.
 */
public final class RemoteFlashlightAction implements Runnable {
    public final BabyMonitorFragment fragment;

    public RemoteFlashlightAction(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.sendSecurityCommand("BabyFlipFlash");
    }
}
