/*
 * Decodes GIFs from an InputStream by buffering the whole stream into a byte array and handing a
 * ByteBuffer over it to BufferGifDecoder. handles checks the DISABLE_ANIMATION option first and
 * only then sniffs the header type with the registered parsers.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder2 {

	public final BufferGifDecoder bufferDecoder;
	public final ArrayList parsers;
	public final ArrayPool arrayPool;

	public StreamGifDecoder(ArrayList parsers, BufferGifDecoder bufferDecoder, ArrayPool arrayPool) {
		this.parsers = parsers;
		this.bufferDecoder = bufferDecoder;
		this.arrayPool = arrayPool;
	}

	@Override
	public final boolean handles(Object source, DecodeOptions options) throws IOException {
		InputStream inputStream = (InputStream) source;
		// When animation is disabled, this decoder declines even GIF input, without reading the
		// stream.
		if (((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue()) {
			return false;
		}
		return ImageParser.getType(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
	}

	@Override
	public final DecodeResult2 decode(Object source, int i, int i2, DecodeOptions options) {
		InputStream inputStream = (InputStream) source;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
		byte[] data;
		try {
			// Reads in 16 KB chunks until read returns -1, so the whole stream is held in memory
			// before decoding.
			byte[] buffer = new byte[16384];
			while (true) {
				int bytesRead = inputStream.read(buffer);
				if (bytesRead == -1) break;
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
			data = outputStream.toByteArray();
		} catch (IOException e) {
			// Level 5 is Log.WARN. After a read failure, decode returns null instead of throwing.
			if (Log.isLoggable("StreamGifDecoder", 5)) {
				Log.w("StreamGifDecoder", "Error reading data from stream", e);
			}
			data = null;
		}
		if (data != null) {
			ByteBuffer buffer = ByteBuffer.wrap(data);
			return this.bufferDecoder.decode(buffer, i, i2, options);
		} else {
			return null;
		}
	}
}
