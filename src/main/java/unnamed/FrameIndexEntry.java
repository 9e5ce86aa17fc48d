package unnamed;

/**
 * One frame of a .bvrraw file as the JSON index lists it: where its bytes start, how many there
 * are, and the capture metadata the frame was taken with.
 */
public final class FrameIndexEntry {
    public long index;
    public long ptsUs;
    public long sensorTimestampNs;
    public long fileOffset;
    public int dataSize;
    public int rowStride;
    public int pixelStride;
    public int iso;
    public long exposureNs;
    public float gainR;
    public float gainGEven;
    public float gainGOdd;
    public float gainB;
    public float[] colorTransform;
}
