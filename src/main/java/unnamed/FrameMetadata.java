/*
 * Wraps one camera capture result together with the id of the camera that produced it, and answers
 * typed metadata lookups. A request for CaptureResult returns the wrapped result as it is, even
 * when it is null. A request for TotalCaptureResult returns it only when it is non-null. Any other
 * type gets null.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class FrameMetadata implements RequestHandler, TypedMetadata {
    public final CaptureResult captureResult;
    public final String cameraId;

    public FrameMetadata(CaptureResult result, String str) {
        this.captureResult = result;
        this.cameraId = str;
    }

    @Override
    public final Object getMetadataOfType(Class type) {
        if (type.equals(CaptureResult.class)) {
            return this.captureResult;
        } else if (type.equals(TotalCaptureResult.class) && this.captureResult != null) {
            return this.captureResult;
        } else {
            return null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FrameMetadata(");
        sb.append("camera: " + TraceNames.describe(this.cameraId) + ", ");
        sb.append("frameNumber: " + this.captureResult.getFrameNumber() + ")");
        return sb.toString();
    }
}
