/*
 * Each reading passed to detectDoubleShake is compared with the previous reading's magnitude.
 * pendingSpikeTime holds a first spike that is waiting for its partner, and lastDoubleTime mutes
 * detection after a hit. reset restores the starting state.
 */
package unnamed;

/**
 * Simple detector that looks for at least two distinct acceleration spikes inside a short window.
 */
public final class ShakeDetector {
    /**
     * An accepted spike within 0.16 s of the previous one is ignored as part of the same jolt.
     */
    private static final long TRIGGER_GAP_MIN_NS = 160_000_000L;
    /**
     * After a detected double shake, every spike is ignored for 12 s.
     */
    private static final long TRIGGER_RESET_WINDOW_NS = 12_000_000_000L;
    /**
     * The second spike must arrive within 0.95 s of the pending one.
     */
    private static final long TRIGGER_WINDOW_NS = 950_000_000L;

    public long lastSpikeTime;
    public long pendingSpikeTime;
    public long lastDoubleTime;
    public float lastMagnitude = 9.81f;

    public final void reset() {
        lastSpikeTime = 0L;
        pendingSpikeTime = 0L;
        lastDoubleTime = 0L;
        lastMagnitude = 9.81f;
    }

    public final boolean detectDoubleShake(float[] values, long timestampNs, float spikeThreshold) {
        if (values == null || values.length < 3 || timestampNs <= 0L) {
            return false;
        }

        float x = values[0];
        float y = values[1];
        float z = values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        // lastMagnitude starts at 9.81, so a device at rest produces no first spike. It is updated
        // even when the reading is later rejected.
        float delta = Math.abs(magnitude - lastMagnitude);
        lastMagnitude = magnitude;

        if (delta < spikeThreshold) {
            return false;
        }

        if (timestampNs - lastSpikeTime < TRIGGER_GAP_MIN_NS) {
            return false;
        }

        if (lastDoubleTime != 0L && timestampNs - lastDoubleTime < TRIGGER_RESET_WINDOW_NS) {
            return false;
        }

        lastSpikeTime = timestampNs;

        // Example: spikes at 1.0 s and 1.5 s. The first becomes pending, and the second is 0.5 s
        // later, so this returns true and spikes are ignored until 13.5 s. A gap over 0.95 s makes
        // the later spike the new pending one.
        if (pendingSpikeTime != 0L && timestampNs - pendingSpikeTime <= TRIGGER_WINDOW_NS) {
            pendingSpikeTime = 0L;
            lastDoubleTime = timestampNs;
            return true;
        }

        pendingSpikeTime = timestampNs;
        return false;
    }

}
