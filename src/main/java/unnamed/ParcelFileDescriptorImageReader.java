/*
 * Gives image metadata and decoding for an image behind a ParcelFileDescriptor. The descriptor is
 * shared through a rewinder, so every read starts from offset zero. Each metadata query tries the
 * header parsers in list order on a fresh pooled stream, and returns the first answer that is not
 * that query's "unknown" value: false, -1 or UNKNOWN. An empty parser list always yields that
 * value. After each attempt, successful or failed, the stream is released and the descriptor
 * rewound, so the next parser or decode also starts at the beginning.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ParcelFileDescriptorImageReader implements BitmapSourceReader {
    public final BytePool byteArrayPool;
    public final ArrayList parsers;
    public final ParcelFileDescriptorRewinder rewinder;

    public ParcelFileDescriptorImageReader(ParcelFileDescriptor parcelFileDescriptor, ArrayList arrayList, BytePool arrayPool) {
        // The byte pool is required. The parser list is taken as given, without a check.
        ArgumentChecks.checkNotNull(arrayPool, "Argument must not be null");
        this.byteArrayPool = arrayPool;
        this.parsers = arrayList;
        this.rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    @Override // unnamed.BitmapSourceReader
    public final Bitmap decodeBitmap(BitmapFactory.Options options) {
        // Rewinding before taking the descriptor makes decoding start from the start of the file,
        // even after earlier header probes.
        return GainmapBitmapDecoder.decodeFileDescriptorHdr(this.rewinder.rewindAndGet().getFileDescriptor(), options, this);
    }

    @Override // unnamed.BitmapSourceReader
    public final boolean hasJpegMpf() throws IOException {
        ParcelFileDescriptorRewinder rewinder = this.rewinder;
        BytePool arrayPool = this.byteArrayPool;
        ArrayList list = this.parsers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) list.get(i);
            PooledInputStream stream = null;
            boolean hasMpf;
            try {
                // A FileInputStream over the same descriptor shares its file offset, which is why
                // the rewinder is reset before and after every parser.
                stream = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                hasMpf = parser.hasJpegMpf(stream, arrayPool);
            } catch (Throwable th) {
                if (stream != null) {
                    stream.release();
                }
                rewinder.rewindAndGet();
                throw th;
            }
            stream.release();
            rewinder.rewindAndGet();
            // The first parser that finds the MPF data ends the search. Later parsers are not
            // tried.
            if (hasMpf) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.BitmapSourceReader
    public final void stopGrowingBuffers() {
    }

    @Override // unnamed.BitmapSourceReader
    public final int getImageOrientation() throws IOException {
        ParcelFileDescriptorRewinder rewinder = this.rewinder;
        BytePool arrayPool = this.byteArrayPool;
        ArrayList list = this.parsers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) list.get(i);
            PooledInputStream stream = null;
            int orientation;
            try {
                stream = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                orientation = parser.getOrientation(stream, arrayPool);
            } catch (Throwable th) {
                if (stream != null) {
                    stream.release();
                }
                rewinder.rewindAndGet();
                throw th;
            }
            stream.release();
            rewinder.rewindAndGet();
            // For example, if the first parser returns -1 and the second returns 6, the result is
            // 6 and later parsers are not run.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    @Override // unnamed.BitmapSourceReader
    public final ImageHeaderParser.ImageType getImageType() throws IOException {
        ParcelFileDescriptorRewinder rewinder = this.rewinder;
        BytePool arrayPool = this.byteArrayPool;
        ArrayList list = this.parsers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) list.get(i);
            PooledInputStream stream = null;
            ImageHeaderParser.ImageType type;
            try {
                stream = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                type = parser.getType(stream);
            } catch (Throwable th) {
                if (stream != null) {
                    stream.release();
                }
                rewinder.rewindAndGet();
                throw th;
            }
            stream.release();
            rewinder.rewindAndGet();
            // UNKNOWN moves on to the next parser. Any known type is returned right away.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
