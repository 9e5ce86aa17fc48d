package unnamed;

/**
 * Told when a local recording has been closed: the file it was written to (null when nothing was
 * saved) and whether it was saved.
 */
public interface RecordingCallback {
    void onFinished(String path, boolean saved);
}
