package unnamed;

/**
 * The outcome of an RTSP DESCRIBE test: the text shown to the user and whether the test passed.
 */
public final class RtspProbeResult {
    public final String message;
    public final boolean success;

    public RtspProbeResult(String message, boolean success) {
        this.message = message;
        this.success = success;
    }
}
