package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.ScaleGestureDetector;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

/**
 * Pinch zoom on a CameraSurfaceView: the view's scale follows the gesture between 1 and the
 * camera's maximum digital zoom, and the crop region of the running preview follows the scale.
 */
public final class SurfaceZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CameraSurfaceView view;

    public SurfaceZoomListener(CameraSurfaceView view) {
        this.view = view;
    }

    /**
     * The centred crop of the sensor for a zoom factor. Example: a 4000x3000 array at zoom 2
     * gives the rectangle 1000,750 to 3000,2250.
     */
    public static Rect cropForZoom(Rect active, float zoom) {
        int width = Math.round(active.width() / zoom);
        int height = Math.round(active.height() / zoom);
        int left = active.left + (active.width() - width) / 2;
        int top = active.top + (active.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        CameraController controller = view.cameraController;
        if (controller == null || controller.characteristics == null) {
            return true;
        }
        Float max = controller.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        float maxZoom = max != null ? max : 1.0f;
        view.scale = Math.max(1.0f, Math.min(maxZoom, view.scale * detector.getScaleFactor()));
        Rect active = controller.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null || controller.requestBuilder == null || controller.captureSession == null) {
            return true;
        }
        try {
            controller.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropForZoom(active, view.scale));
            controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(), null, controller.handler);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "CameraSurfaceView zoom failed", e);
        }
        return true;
    }
}
