package unnamed;

/**
 * Switches audio-only listening, as the audio-only button does.
 */
public final class AudioTask implements Runnable {
    public final BabyMonitorFragment fragment;

    public AudioTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.audioOnlyButton != null) {
            fragment.audioOnlyButton.performClick();
        }
    }
}
