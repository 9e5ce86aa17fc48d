package unnamed;

/**
 * The capture result of one RAW frame: its sensor timestamp, the dynamic white level in status,
 * the white-balance gains R, G even, G odd and B in x, y, z and w, and the 3x3 row-major colour
 * transform in values.
 */
public final class MotionSample {
    public long timestamp;
    public int status;
    public float x;
    public float y;
    public float z;
    public float w;
    public float[] values;
}
