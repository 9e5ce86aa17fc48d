package unnamed;

/**
 * Dims or undims the viewer screen for the night.
 */
public final class NightViewTask implements Runnable {
    public final BabyMonitorFragment fragment;

    public NightViewTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.setScreenDimmed(!fragment.screenDimmed);
    }
}
