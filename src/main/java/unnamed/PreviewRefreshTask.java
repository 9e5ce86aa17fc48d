package unnamed;

/** Refreshes the preview and re-posts itself every 80 ms while the fragment has a view and is resumed. */
public final class PreviewRefreshTask implements Runnable {
    public final PreviewFragment fragment;

    public PreviewRefreshTask(PreviewFragment previewViewCallback) {
        this.fragment = previewViewCallback;
    }

    @Override public final void run() {
        PreviewFragment previewFragment = this.fragment;
        // Once the view is gone or the fragment is paused, the chain stops and must be posted
        // again to restart.
        if (previewFragment.getView() != null && previewFragment.isResumed()) {
            previewFragment.refreshPreview();
            previewFragment.handler.postDelayed(this, 80L);
        }
    }
}
