/*
 * Wraps a LuminanceSource and reports every luminance value inverted, as 255 minus the original.
 * Rotation wraps the rotated delegate, so the inversion stays in effect.
 */
package unnamed;

public final class InvertedFrameSource extends LuminanceSource {
    public final LuminanceSource delegate;

    public InvertedFrameSource(LuminanceSource luminanceSource) {
        super(luminanceSource.width, luminanceSource.height);
        this.delegate = luminanceSource;
    }

    @Override // unnamed.LuminanceSource
    public final byte[] getMatrix() {
        byte[] matrix = this.delegate.getMatrix();
        // The matrix size comes from this source's width and height, which the constructor copied
        // from the delegate.
        int size = this.width * this.height;
        byte[] inverted = new byte[size];
        for (int i = 0; i < size; i++) {
            // Masking with 255 reads the signed byte as 0 to 255 first; for example, a stored -56
            // (200) becomes 55.
            inverted[i] = (byte) (255 - (matrix[i] & 255));
        }
        return inverted;
    }

    @Override // unnamed.LuminanceSource
    public final byte[] getRow(int y, byte[] bArr) {
        // The row returned by the delegate is inverted in place and returned, so the caller's
        // array may be changed directly.
        byte[] row = this.delegate.getRow(y, bArr);
        // Only the first width bytes are inverted; any bytes past width are left as they are.
        for (int i = 0; i < this.width; i++) {
            row[i] = (byte) (255 - (row[i] & 255));
        }
        return row;
    }

    @Override // unnamed.LuminanceSource
    public final boolean isCropSupported() {
        return this.delegate.isCropSupported();
    }

    @Override // unnamed.LuminanceSource
    public final LuminanceSource rotateCounterClockwise() {
        // The result is a new wrapper around the delegate's rotated source rather than a rotation
        // of the inverted data.
        return new InvertedFrameSource(this.delegate.rotateCounterClockwise());
    }
}
