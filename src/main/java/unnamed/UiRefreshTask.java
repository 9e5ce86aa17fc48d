package unnamed;

/**
 * Refreshes the baby monitor controls every second while the screen is started: talk and record
 * buttons, audio-only state, the live banner, full-screen state and the cry detector panel.
 */
public final class UiRefreshTask implements Runnable {
    public final BabyMonitorFragment fragment;

    public UiRefreshTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BabyMonitorFragment f = fragment;
        if (!f.isAdded() || f.rootView == null) return;
        f.updateTalkButton();
        f.updateRecordButtons();
        f.updateAudioOnlyButton();
        f.updateLiveBanner(false);
        f.updateFullscreenButton();
        f.updateCryStatus();
        f.uiHandler.postDelayed(this, 1000L);
    }
}
