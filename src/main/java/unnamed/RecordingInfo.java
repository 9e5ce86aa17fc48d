package unnamed;

/**
 * What CameraXService reports to the record screen: the current file name and its state code
 * (5 idle, 10 preview, 20 recording, 25 paused, 55 stopping).
 */
public final class RecordingInfo {
    public final String text;
    public final int state;

    public RecordingInfo(String text, int state) {
        this.text = text;
        this.state = state;
    }
}
