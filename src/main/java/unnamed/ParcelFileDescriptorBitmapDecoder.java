/*
 * Decodes images from a ParcelFileDescriptor through ImageDecoder. handles accepts a descriptor
 * only on SDK 29 and up, when animated decoding is not disabled and can apply, and when a header
 * parser recognises the image type. decode first looks for an EXIF orientation with the helper's
 * parsers and, if one needing a transform is found, flags it in a copy of the options. It then
 * builds an ImageDecoder source on the descriptor and decodes it to the requested size.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ParcelFileDescriptorBitmapDecoder implements ResourceDecoder2 {
    public final ImageSourceBitmapDecoder cache = new ImageSourceBitmapDecoder(true);
    public final ArrayPool arrayPool;
    public final ExtendedImageDecoder helper;
    public final ArrayList headerParsers;

    public ParcelFileDescriptorBitmapDecoder(ArrayList arrayList, ArrayPool arrayPool) {
        this.headerParsers = arrayList;
        this.arrayPool = arrayPool;
        this.helper = new ExtendedImageDecoder(arrayList, arrayPool);
    }

    @Override // unnamed.ResourceDecoder2
    public final boolean handles(Object obj, DecodeOptions options) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
        // The parser probing below runs only when all three conditions hold; otherwise the method
        // falls through to false.
        if (Build.VERSION.SDK_INT >= 29 && !AnimatedImages.isDisabled(options) && AnimatedImages.canDecode(parcelFileDescriptor)) {
            ParcelFileDescriptorRewinder rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
            ArrayPool arrayPool = this.arrayPool;
            ArrayList headerParsers = this.headerParsers;
            int size = headerParsers.size();
            // Parsers are tried in list order, and the first one that reports a known image type
            // ends the search with true.
            for (int i = 0; i < size; i++) {
                HeaderParser parser = (HeaderParser) headerParsers.get(i);
                PooledBufferedInputStream stream = null;
                ImageHeaderParser.ImageType type;
                try {
                    // Each attempt opens a fresh FileInputStream on the rewound descriptor, with a
                    // buffer taken from the array pool.
                    stream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = parser.getType(stream);
                } finally {
                    if (stream != null) {
                        // Releasing the stream gives its buffer back to the pool even when the
                        // parser throws.
                        stream.release();
                    }
                    // Rewinds again so the next parser, or a later decode, starts at the beginning
                    // of the file.
                    rewinder.rewindAndGet();
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // unnamed.ResourceDecoder2
    public final DecodeResult2 decode(Object pictureMotion, int i, int i2, DecodeOptions options) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) pictureMotion;
        ExtendedImageDecoder extendedImageDecoder = this.helper;
        ArrayPool reader = extendedImageDecoder.reader;
        ArrayList chunks = extendedImageDecoder.chunks;
        // Orientation is looked up only when the helper has parsers and a pool; otherwise the
        // options go to the decoder unchanged.
        if (!chunks.isEmpty() && reader != null) {
            ParcelFileDescriptorRewinder rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
            int size = chunks.size();
            int orientation = -1;
            // The loop stops at the first parser that reports an orientation other than -1.
            for (int i5 = 0; i5 < size && orientation == -1; i5++) {
                HeaderParser parser = (HeaderParser) chunks.get(i5);
                PooledBufferedInputStream stream = null;
                try {
                    stream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), reader);
                    orientation = parser.getOrientation(stream, reader);
                } finally {
                    if (stream != null) {
                        stream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
            Paint paint = ImageTransforms.DEFAULT_PAINT;
            // Values 2 to 8 take the flagging branch, while 1, -1 and any other value leave the
            // options as given; for example, 6 sets HAS_EXIF_ROTATION and 1 does not.
            switch (orientation) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    // The values are copied into new options so the caller's options object is not
                    // changed.
                    DecodeOptions options2 = new DecodeOptions();
                    options2.values.copyFrom(options.values);
                    options2.values.put(DecodeOptionKeys.HAS_EXIF_ROTATION, Boolean.TRUE);
                    options = options2;
                    break;
                default:
                    break;
            }
        }
        ImageDecoder.Source createSource = ImageDecoder.createSource(new AssetDescriptorCallable(parcelFileDescriptor));
        return this.cache.decodeSource(createSource, i, i2, options);
    }
}
