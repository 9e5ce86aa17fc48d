package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferPair {

    /** The first ByteBuffer in the pair. */
	 public final ByteBuffer first;
    /** The second ByteBuffer in the pair. */
	 public final ByteBuffer second;
    /** A boolean flag associated with the pair. */
	 public final boolean flag;

    /**
     * Constructor to initialize the ByteBufferPair.
     *
     * @param first The first ByteBuffer.
     * @param second The second ByteBuffer.
     * @param flag A boolean flag.
     */
	 public ByteBufferPair(
			final ByteBuffer first,
			final ByteBuffer second,
			final boolean flag
	) {
		// The buffers are stored as given and not copied, so position and content changes are
		// shared with the caller.
		this.first = first;
		this.second = second;
		this.flag = flag;
	}
}
