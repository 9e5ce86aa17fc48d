/*
 * Resource decoder that reads an image InputStream into one ByteBuffer and decodes it with the
 * platform ImageDecoder. With the array pool enabled, it reads the stream in pooled 16 KB chunks
 * and joins them into one heap or direct buffer. Otherwise Glide's ByteBufferUtil reads the
 * stream. With downsampling enabled, an ExtendedImageDecoder may replace the decode options from
 * the buffer before ImageSourceBitmapDecoder decodes it. canDecode can reject animated input and,
 * in pooled mode, streams whose header type is unknown.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.util.ByteBufferUtil;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ByteBufferImageDecoder implements ResourceDecoder2 {
    public final ImageSourceBitmapDecoder decoder;
    /**
     * When true, canDecode rejects any input that AnimatedImages reports as animated.
     */
    public final boolean excludeAnimated;
    public final ExtendedImageDecoder downsampler;
    /**
     * Selects chunked pooled reading in decode and the header-type check in canDecode.
     */
    public final boolean useArrayPool;

    /**
     * Chooses ByteBuffer.allocate (heap) over allocateDirect for the joined buffer.
     */
    public final boolean useHeapBuffer;
    public final ArrayPool byteArrayPool;
    public final ArrayList list;

    public ByteBufferImageDecoder(ArrayList arrayList, boolean useHeapBuffer, ArrayPool arrayPool, boolean useArrayPool, boolean enableDownsampler, boolean excludeAnimated) {
        this.excludeAnimated = excludeAnimated;
        this.list = arrayList;
        this.useHeapBuffer = useHeapBuffer;
        this.byteArrayPool = arrayPool;
        this.useArrayPool = useArrayPool;
        // Null when downsampling is off; decode then passes the caller's options through
        // unchanged.
        this.downsampler = enableDownsampler ? new ExtendedImageDecoder(arrayList, arrayPool) : null;
        this.decoder = new ImageSourceBitmapDecoder(enableDownsampler);
    }

    @Override 
    public final DecodeResult2 decode(Object obj, int i, int i2, DecodeOptions decodeOptions) throws IOException {
        InputStream inputStream = (InputStream) obj;
        boolean useArrayPool = this.useArrayPool;
        boolean useHeapBuffer = this.useHeapBuffer;
        ByteBuffer byteBuffer;
        ArrayPool arrayPool = this.byteArrayPool;
        // The pooled path needs both the flag and a pool; with a null pool, decode falls back to
        // fromStream.
        if (useArrayPool && arrayPool != null) {
            // 풀에서 빌린 16KB 버퍼들로 스트림을 읽어 하나의 ByteBuffer로 합친다
            ArrayList<byte[]> chunks = new ArrayList<>();
            // pending holds a chunk that is borrowed but not yet in chunks, so the catch block can
            // still return it to the pool.
            byte[] pending = null;
            // Set once every chunk is copied and returned, so the catch block does not return them
            // a second time.
            boolean released = false;
            try {
                int total = 0;
                while (true) {
                    byte[] chunk = (byte[]) arrayPool.get(16384, byte[].class);
                    pending = chunk;
                    int read = 0;
                    // Fills the chunk until it is full or the stream ends; a short read alone does
                    // not end the chunk.
                    while (read < 16384) {
                        int count = inputStream.read(chunk, read, 16384 - read);
                        if (count == -1) {
                            break;
                        }
                        read += count;
                    }
                    // A full chunk means more data may follow, so another is borrowed. A partial
                    // chunk ends the read, and an empty one goes straight back to the pool.
                    // Example: 40000 bytes give chunks of 16384, 16384 and 7232. Exactly 32768
                    // bytes give two full chunks, then an empty third that is returned.
                    if (read != 0) {
                        chunks.add(chunk);
                        pending = null;
                        total += read;
                        if (read >= 16384) {
                            continue;
                        }
                    } else {
                        arrayPool.put(chunk);
                        pending = null;
                    }
                    break;
                }
                // An empty stream gives total 0 and a buffer of zero capacity.
                ByteBuffer filled = useHeapBuffer ? ByteBuffer.allocate(total) : ByteBuffer.allocateDirect(total);
                for (byte[] chunk : chunks) {
                    // Every chunk but the last is full, so copying min(total, 16384) while total
                    // counts down gives the right lengths: for 40000 bytes, 16384, 16384, then
                    // 7232.
                    int length = Math.min(total, 16384);
                    filled.put(chunk, 0, length);
                    total -= length;
                    arrayPool.put(chunk);
                }
                chunks.clear();
                released = true;
                // Rewinds so the decoder reads from position 0.
                byteBuffer = ByteBufferUtil.rewind(filled);
            } catch (Throwable th) {
                if (!released) {
                    if (pending != null) {
                        arrayPool.put(pending);
                    }
                    for (byte[] chunk : chunks) {
                        arrayPool.put(chunk);
                    }
                }
                // Pooled arrays are returned before the original error is rethrown.
                throw th;
            }
        } else {
            byteBuffer = ByteBufferUtil.fromStream(inputStream, useHeapBuffer);
        }
        ExtendedImageDecoder extendedImageDecoder = this.downsampler;
        // Without a downsampler, the caller's options are used as is.
        DecodeOptions options = extendedImageDecoder != null ? extendedImageDecoder.applyAlphaHint(byteBuffer, decodeOptions) : decodeOptions;
        ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
        return this.decoder.decode(source, i, i2, options);
    }

    @Override 
    public final boolean canDecode(Object obj, DecodeOptions decodeOptions) throws IOException {
        InputStream inputStream = (InputStream) obj;
        if (this.excludeAnimated && AnimatedImages.isAnimated(decodeOptions)) {
            return false;
        }
        // Without pooling, every stream not excluded above is accepted. With pooling, a null pool
        // or an UNKNOWN header type rejects the stream.
        return !this.useArrayPool || (this.byteArrayPool != null && ImageParser.getType(this.list, inputStream, this.byteArrayPool) != ImageHeaderParser.ImageType.UNKNOWN);
    }
}
