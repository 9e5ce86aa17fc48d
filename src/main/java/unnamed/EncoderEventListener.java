/*
 * Callback contract with two reports: onEvent passes timing, frame rate, event data and byte
 * counts; onSample passes latency figures.
 */
package unnamed;

public interface EncoderEventListener {
    void onEvent(
        String tag,
        long timeMs,
        int fps,
        EventData dropped,
        long inputBytes,
        long outputBytes
    );

    void onSample(
        String tag,
        long latency,
        long totalLatency,
        long frameCount
    );
}
