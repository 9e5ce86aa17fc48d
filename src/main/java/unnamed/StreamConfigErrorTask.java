/*
 * Reports a stream configuration error by building a message around the stored code and passing
 * it, with the timestamp, to the service's handleCameraError.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class StreamConfigErrorTask implements Runnable {
	public final CameraXService service;
	public final long timestamp;
	public final byte value;

	public StreamConfigErrorTask(CameraXService service, long timestamp, int value) {
		this.service = service;
		this.timestamp = timestamp;
		// Narrowed to a byte, so codes outside -128..127 wrap; for example 300 becomes 44.
		this.value = (byte) value;
	}

	@Override
	public final void run() {
		String message = StringConcat.join(this.value, "ERROR_STREAM_CONFIG (", ")");
		this.service.handleCameraError(this.timestamp, message);
	}
}
