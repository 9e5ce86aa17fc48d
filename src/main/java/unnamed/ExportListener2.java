package unnamed;

/**
 * Hears how a video export ends: its progress from 0 to 1, then success, cancel or failure.
 */
public interface ExportListener2 {
    void onProgress(double progress);

    void onSuccess();

    void onCancel();

    void onFailure(Exception e);
}
