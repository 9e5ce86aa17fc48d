package unnamed;

/**
 * Plain mutable holder with no checks. Callers fill and read every field.
 */
public final class SensorSnapshot {
    public long durationNanos;
    public int frameCount;
    public long timestampNanos;
    public int sampleCount;
    public int flags;
    public float roll;
    public float pitch;
    public float yaw;
    public float magnitude;
    public float[] values;
}
