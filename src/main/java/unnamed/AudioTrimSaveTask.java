package unnamed;

/**
 * Runs TrimExportListener2.save on the exporter's worker thread.
 */
public final class AudioTrimSaveTask implements Runnable {
    public final TrimExportListener2 listener;

    public AudioTrimSaveTask(TrimExportListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.save();
    }
}
