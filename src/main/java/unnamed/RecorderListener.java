package unnamed;

/**
 * Told when the audio muxer starts (1) and when it is torn down (2).
 */
public interface RecorderListener {
    void onStateChange(int state);
}
