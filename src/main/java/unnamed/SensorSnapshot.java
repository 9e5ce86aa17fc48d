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
    /**
     * Capture metadata of one RAW frame's result, as RawRecorder writes it to the index.
     */
    public long sensorTimestampNs;
    public int iso;
    public long exposureNs;
    public int postRawBoost;
    public int dynamicWhiteLevel;
    public float gainR;
    public float gainGEven;
    public float gainGOdd;
    public float gainB;
    public float[] colorTransform;
}
