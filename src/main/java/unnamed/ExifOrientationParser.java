/*
 * Image header parser that reports no image type and no alpha for any input, and supplies only the
 * orientation. getOrientation reads the EXIF Orientation attribute through ExifReader. The
 * ByteBuffer overload wraps the buffer in a stream and delegates to the stream overload, so both
 * inputs share one path.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ExifOrientationParser implements ImageTypeParser {
    @Override
    public final ImageHeaderParser.ImageType getType(InputStream inputStream) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final boolean hasAlpha(InputStream inputStream, ByteArrayPool byteArrayPool) {
        return false;
    }

    @Override
    public final boolean hasAlpha(ByteBuffer byteBuffer, ByteArrayPool byteArrayPool) {
        return false;
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, ByteArrayPool byteArrayPool) {
        AtomicReference<byte[]> atomicReference = SharedBufferHolder.reference;
        return getOrientation((InputStream) new ByteBufferInputStream(byteBuffer), byteArrayPool);
    }

    @Override
    public final int getOrientation(InputStream is, ByteArrayPool byteArrayPool) {
        ExifReader exifReader = new ExifReader(is);
        // A result of 0 is turned into -1, the value the image header parser interface uses for an
        // unknown orientation; any other value is passed through unchanged.
        int value = exifReader.getIntAttribute(1, "Orientation");
        if (value == 0) {
            return -1;
        }
        return value;
    }
}
