package unnamed;

/** Row arithmetic of image planes. */
public final class RowMath {
    /**
     * Bytes from the first to the last sample of a row of count samples, stride apart:
     * (count - first) * stride + last. With first and last 1, 640 samples 2 apart take 1279 bytes.
     */
    public static int rowLength(int count, int first, int stride, int last) {
        return (count - first) * stride + last;
    }
}
