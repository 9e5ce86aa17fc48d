/*
 * Decodes a platform ImageDecoder source into a bitmap, wrapped as a resource tied to this
 * decoder's bitmap pool. Every source is accepted. decode delegates to decodeSource, which passes
 * the requested size, the options and the mutability flag to a header listener. It returns null
 * when decoding fails with an IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class ImageSourceBitmapDecoder implements ResourceDecoder2<ImageDecoder.Source, Bitmap> {
    public final BitmapPool pool;
    public final boolean mutable;

    public ImageSourceBitmapDecoder(boolean mutable) {
        // Each decoder owns its own pool, and every resource it returns references that pool.
        pool = new BitmapPool();
        this.mutable = mutable;
    }

    @Override
    public final boolean canDecode(ImageDecoder.Source o, DecodeOptions options) {
        return true;
    }

    @Override
    public final DecodeResult2 decode(ImageDecoder.Source source,
                                      int width, int height, DecodeOptions options) {
        return decodeSource(source, width, height, options);
    }

    public final BitmapResource decodeSource(ImageDecoder.Source source,
                                             int width, int height, DecodeOptions options) {
        try {
            Bitmap bitmap = ImageDecoder.decodeBitmap(source, new DecodeHeaderListener(width, height, options, mutable));
            if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
                bitmap.getWidth();
                bitmap.getHeight();
            }
            return new BitmapResource(pool, bitmap);
        } catch (IOException e) {
            Log.isLoggable("BitmapImageDecoder", Log.DEBUG);
            return null;
        }
    }

}
