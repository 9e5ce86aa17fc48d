/*
 * Decodes a ByteBuffer into a bitmap result by wrapping it in an ImageDecoder source and handing
 * it to an ImageSourceBitmapDecoder. When extended decoding is on, an ExtendedImageDecoder built
 * from the parsers and buffer pool first rewrites the options for that buffer; handles decides
 * beforehand whether a source is accepted.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Decodes Bitmaps from ByteBuffers.
 */
public final class ByteBufferBitmapDecoder implements ResourceDecoder2 {
	public ByteBufferBitmapDecoder(ArrayList parsers, BufferPool bufferPool, boolean useExtendedDecoding, boolean checkFormat) {
		ExtendedImageDecoder resolver;

		this.checkFormat = checkFormat;

		if(useExtendedDecoding) {
			resolver = new ExtendedImageDecoder(parsers, bufferPool);
		}
		else {
			resolver = null;
		}

		// Stays null when extended decoding is off, which decode takes as the signal to pass the
		// options through unchanged.
		this.optionsResolver = resolver;
		this.decoder = new ImageSourceBitmapDecoder(useExtendedDecoding);
	}

	@Override
	public final boolean handles(Object source, DecodeOptions options) {
		ByteBuffer byteBuffer = (ByteBuffer)source;

		// Accepts every source when checkFormat is false; otherwise rejects any whose options
		// AnimatedImages.isAnimated flags.
		return !this.checkFormat || !AnimatedImages.isAnimated(options);
    }

	@Override
	public final DecodeResult2 decode(Object source, int width, int height, DecodeOptions options) throws IOException {
		ByteBuffer buffer = (ByteBuffer)source;
		ExtendedImageDecoder resolver = this.optionsResolver;
		DecodeOptions resolvedOptions = options;
		if(resolver != null) {
			resolvedOptions = resolver.resolveOptions(buffer, options);
		}

		ImageDecoder.Source imageSource = ImageDecoder.createSource(buffer);
		return this.decoder.decode(imageSource, width, height, resolvedOptions);
	}

	public final boolean checkFormat;
	public final ExtendedImageDecoder optionsResolver;
	public final ImageSourceBitmapDecoder decoder;
}
