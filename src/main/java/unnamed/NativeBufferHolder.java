/*
 * Provides a shared empty direct ByteBuffer in native byte order, created once.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface NativeBufferHolder
{
	static ByteBuffer createBuffer()
	{
		ByteBuffer buff = ByteBuffer.allocateDirect(0);
		ByteOrder order = ByteOrder.nativeOrder();
		ByteBuffer obj = buff.order(order);

		return obj;
	}

	/**
	 * Interface fields are implicitly static and final, so every implementer shares this
	 * zero-capacity buffer.
	 */
	ByteBuffer nativeBuffer = createBuffer();
}
