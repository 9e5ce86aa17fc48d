/*
 * Receives either an error or a processed hardware image plus its frame metadata.
 */
package unnamed;

public interface FrameProcessorListener {
	void onError(ErrorInfo errorInfo);

	void onFrameProcessed(HardwareImage hardwareImage, FrameMetadata frameMetadata);
}
