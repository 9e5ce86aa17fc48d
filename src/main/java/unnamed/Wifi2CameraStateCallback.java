package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

import com.selvitro.BVRUltimate.MainActivitywifi2;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera callback of MainActivitywifi2: once open, repeats a preview request into the texture
 * view and the ImageReader whose frames go to the parent unit.
 */
public final class Wifi2CameraStateCallback extends CameraDevice.StateCallback {
    public final MainActivitywifi2 activity;

    public Wifi2CameraStateCallback(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        MainActivitywifi2 activity = this.activity;
        activity.cameraDevice = camera;
        try {
            final CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            List<Surface> surfaces = new ArrayList<>();
            if (activity.textureView != null && activity.textureView.getSurfaceTexture() != null) {
                Surface preview = new Surface(activity.textureView.getSurfaceTexture());
                surfaces.add(preview);
                builder.addTarget(preview);
            }
            Surface readerSurface = activity.imageReader.getSurface();
            surfaces.add(readerSurface);
            builder.addTarget(readerSurface);
            camera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        session.setRepeatingRequest(builder.build(), null, activity.backgroundHandler);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "setRepeatingRequest failed", e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e("BVRUltimateTAG", "Capture session configuration failed");
                }
            }, activity.backgroundHandler);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Camera preview failed", e);
        }
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        camera.close();
        activity.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        camera.close();
        activity.cameraDevice = null;
    }
}
