/*
 * Rebuilds the camera capture session for motion recording. It closes any existing session,
 * chooses a preview surface, and collects the session surfaces. It then builds a record-template
 * request with the service's capture settings and zoom, and opens the session with a
 * MotionSessionCallback on the background handler. Any exception along the way is logged and
 * reported through onRecordingFailed.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.selvitro.BVRUltimate.Camera.CameraQualityItem;
import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

public final class MotionRecordingStarter implements Runnable {
    public final MainService service;

    public MotionRecordingStarter(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        try {
            CameraCaptureSession session = mainService.captureSession;
            // Each teardown call has its own try, so a failure in stopRepeating or abortCaptures
            // does not skip close or clearing the field.
            if (session != null) {
                try {
                    session.stopRepeating();
                }
                catch (Exception exception) {
                    // ignore
                }
                try {
                    mainService.captureSession.abortCaptures();
                }
                catch (Exception exception) {
                    // ignore
                }
                try {
                    mainService.captureSession.close();
                }
                catch (Exception exception) {
                    // ignore
                }
                mainService.captureSession = null;
            }
            // The counter increments on every run and is not reset here, so only the first run
            // gets past teardown; later runs log and return with no session.
            if (++mainService.motionStartAttempts > 1) {
                mainService.log("startRecordingMotion::NULL :Return");
                return;
            }
            TextureView autoPreview;
            Surface surface;
            String message;
            // Surface priority is autoTexturePreview (unless previewMode is 1), then
            // texturePreview when enabled, then the dummy texture; each TextureView is used only
            // when available.
            if (mainService.previewMode != 1 && (autoPreview = mainService.autoTexturePreview) != null && autoPreview.isAvailable()) {
                surface = new Surface(mainService.autoTexturePreview.getSurfaceTexture());
                message = "MOTION JPEG: using autoTexturePreview surface";
            } else {
                TextureView preview;
                if (mainService.texturePreviewEnabled && (preview = mainService.texturePreview) != null && preview.isAvailable()) {
                    surface = new Surface(mainService.texturePreview.getSurfaceTexture());
                    message = "MOTION JPEG: using texturePreview surface";
                } else {
                    // The dummy texture is created once and reused; its buffer size comes from
                    // cameraQuality, or 1920x1080 when none is set.
                    if (mainService.dummySurfaceTexture == null) {
                        SurfaceTexture texture = mainService.dummySurfaceTexture = new SurfaceTexture(0);
                        CameraQualityItem quality = mainService.cameraQuality;
                        int width;
                        int height;
                        if (quality != null) {
                            width = quality.Width;
                            height = quality.Height;
                        } else {
                            width = 1920;
                            height = 1080;
                        }
                        texture.setDefaultBufferSize(width, height);
                        mainService.log("MOTION JPEG: created dummy surface " + width + "x" + height);
                    }
                    surface = new Surface(mainService.dummySurfaceTexture);
                    message = "MOTION JPEG: using dummy preview surface";
                }
            }
            mainService.log(message);
            // The session is configured with the preview surface, recordingSurface and, if
            // present, the image reader surface, but the request below targets only the first two.
            ArrayList<Surface> surfaces = new ArrayList<>();
            surfaces.add(surface);
            surfaces.add(mainService.recordingSurface);
            ImageReader reader = mainService.imageReader;
            if (reader != null && reader.getSurface() != null) {
                surfaces.add(mainService.imageReader.getSurface());
            }
            // Template 3 is CameraDevice.TEMPLATE_RECORD.
            CaptureRequest.Builder builder = mainService.cameraDevice.createCaptureRequest(3);
            builder.addTarget(surface);
            builder.addTarget(mainService.recordingSurface);
            mainService.applyCaptureSettings(mainService.cameraCharacteristics, builder, false);
            mainService.applyZoom(mainService.cameraCharacteristics, builder, false);
            mainService.log("MOTION JPEG: request ready zoom=" + mainService.zoom + " min=" + mainService.minZoom + " max=" + mainService.maxZoom + " surfaces="
                    + surfaces.size());
            // The prepared builder is handed to MotionSessionCallback together with the service.
            mainService.cameraDevice.createCaptureSession(surfaces, new MotionSessionCallback(mainService, builder), mainService.backgroundHandler);
        }
        catch (Exception exception) {
            Log.e("BVRUltimateTAG", "startRecording", exception);
            mainService.onRecordingFailed();
        }
    }
}
