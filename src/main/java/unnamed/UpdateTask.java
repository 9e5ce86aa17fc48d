package unnamed;

/**
 * Redraws RecordFragment from the bound service once a second while the fragment has a view.
 */
public final class UpdateTask implements Runnable {
    public final RecordFragment fragment;

    public UpdateTask(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecordFragment fragment = this.fragment;
        if (fragment.getView() == null || !fragment.serviceBound.get()) {
            return;
        }
        fragment.updateGuiFromService();
        fragment.handler.postDelayed(this, 1000L);
    }
}
