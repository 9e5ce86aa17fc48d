/*
 * Decoder that reads the bitmap a BitmapSource already holds and wraps it with the pool through
 * BitmapResource.obtain.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapDecoderAdapter implements ResourceDecoder2 {
    public final BitmapPool bitmapPool;

    public BitmapDecoderAdapter(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override // unnamed.ResourceDecoder2
    public final DecodeResult2 decode(Object obj, int i, int i2, DecodeOptions decodeOptions) {
        // The requested width, height and options are ignored, so the bitmap keeps its own size.
        Bitmap b = ((BitmapSource) obj).getBitmap();
        return BitmapResource.obtain(this.bitmapPool, b);
    }

    @Override // unnamed.ResourceDecoder2
    public final boolean canHandle(Object obj, DecodeOptions decodeOptions) {
        // Returns true for any BitmapSource, and the cast throws ClassCastException for any other
        // type.
        BitmapSource source = (BitmapSource) obj;
        return true;
    }
}
