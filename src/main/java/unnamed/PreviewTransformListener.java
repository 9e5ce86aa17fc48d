/*
 * Copies a camera transformation update into the preview view's transform state. Crop rectangle,
 * rotation values, mirroring and sensor transform come from the update, the resolution comes from
 * the stored request, and the front-facing flag comes from the camera's lens direction. It then
 * sets a flag on the view from the rotation and the view's current implementation type, and calls
 * a method on the view.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.CameraInfo;
import androidx.camera.view.PreviewView;

import java.util.Objects;

public final class PreviewTransformListener implements TransformCallback {
    public final PreviewHolder previewHolder;
    public final CameraInfo cameraInfo;
    public final InputRequest2 resolutionInfo;

    public PreviewTransformListener(PreviewHolder previewHolder, CameraInfo camera, InputRequest2 resolutionInfo) {
        this.previewHolder = previewHolder;
        this.cameraInfo = camera;
        this.resolutionInfo = resolutionInfo;
    }

    @Override
    public final void onTransform(TransformInfo transformInfo) {
        PreviewView view = this.previewHolder.previewView;
        Objects.toString(transformInfo);
        DebugLog.log("PreviewView");
        // A lens facing value of 0 is recorded as the front camera; any other value is recorded as
        // not front.
        boolean isFront = this.cameraInfo.getLensFacing().getValue() == 0;
        PreviewTransform transform = view.d;
        Size size = this.resolutionInfo.resolution;
        transform.getClass();
        Objects.toString(transformInfo);
        Objects.toString(size);
        DebugLog.log("PreviewTransform");
        transform.cropRect = transformInfo.cropRect;
        transform.rotationDegrees = transformInfo.rotationDegrees;
        int rotation = transform.rotation = transformInfo.rotation;
        transform.resolution = size;
        transform.frontCamera = isFront;
        transform.mirroring = transformInfo.mirroring;
        transform.sensorTransform = transformInfo.sensorTransform;
        // With rotation -1 the flag is always true; otherwise it is true only when the view's
        // implementation is a ViewFrameImpl, and a null implementation gives false.
        if (rotation != -1) {
            FrameImpl impl = view.b;
            if (impl == null || !(impl instanceof ViewFrameImpl)) {
                view.e = false;
            } else {
                view.e = true;
            }
        } else {
            view.e = true;
        }
        view.a();
    }
}
