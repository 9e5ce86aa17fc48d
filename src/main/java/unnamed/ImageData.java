/*
 * Wraps image bytes and two dimensions in a planar buffer, keeps row and pixel strides, and
 * rejects arrays shorter than the dimensions' product.
 */
package unnamed;

import android.graphics.Rect;

public final class ImageData {
    public Rect cropRect;
    public boolean inverted;
    public final PlanarBuffer buffer;
    public final int rowStride;
    public final int pixelStride;

    public ImageData(byte[] bArr, int i, int i2, int i3, int i4) {
        this.buffer = new PlanarBuffer(bArr, i, i2);
        this.rowStride = i4;
        this.pixelStride = i3;
        // Dimensions 4 and 3 need at least 12 bytes, so an 11-byte array takes this branch.
        if (i * i2 > bArr.length) {
            ArgumentErrors.throwWithMessage(bArr.length, ConcatHelper.concat("Image data does not match the resolution. ", i, "", i2, " > "));
            throw null;
        }
    }
}
