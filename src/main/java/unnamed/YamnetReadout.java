package unnamed;

/**
 * One reading of the camera's cry detector for the Cry AI panel: whether it runs, its current and
 * 10 s peak scores, the input level, the alert threshold and hit count, the microphone format and
 * when it last heard audio and crying.
 */
public final class YamnetReadout {
    public final boolean ready;
    public final boolean unavailable;
    public final float peak10s;
    public final float level;
    public final float peakDb;
    public final float threshold;
    public final float infantLevel;
    public final float generalLevel;
    public final int hitCount;
    public final int hitWindow;
    public final int sampleRate;
    public final int channels;
    public final long lastDetectionMs;
    public final long lastCryMs;
    public final String label;

    public YamnetReadout(boolean ready, boolean unavailable, float peak10s, float level, float peakDb, float threshold,
                         float infantLevel, float generalLevel, int hitCount, int hitWindow, int sampleRate, int channels,
                         long lastDetectionMs, long lastCryMs, String label) {
        this.ready = ready;
        this.unavailable = unavailable;
        this.peak10s = peak10s;
        this.level = level;
        this.peakDb = peakDb;
        this.threshold = threshold;
        this.infantLevel = infantLevel;
        this.generalLevel = generalLevel;
        this.hitCount = hitCount;
        this.hitWindow = hitWindow;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.lastDetectionMs = lastDetectionMs;
        this.lastCryMs = lastCryMs;
        this.label = label;
    }
}
