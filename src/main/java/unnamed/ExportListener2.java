package unnamed;

/**
 * Hears how a video export goes: its progress from 0 to 1, then completion, cancel or failure.
 */
public interface ExportListener2 {
    void onProgress(double progress);

    void onCompleted();

    void onCanceled();

    void onFailed(Exception e);
}
