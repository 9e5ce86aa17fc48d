package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Camera2 side of a CameraSurfaceView: opens the chosen camera into the renderer's
 * SurfaceTexture on its own handler thread, and for the dual filter (type 4) a second camera
 * facing the other way. Exposure, white balance, scene, colour effect and frame rate come from
 * the same preferences MainService uses. blendAlpha and pendingAlpha hold the dual filter's
 * blend level as the view sets it.
 */
public final class CameraController {
    public final Context context;
    public final CameraRenderer renderer;
    public final SharedPreferences preferences;
    public final Semaphore cameraLock = new Semaphore(1);
    public final Semaphore rearLock = new Semaphore(1);

    public volatile int subShaderMode;
    public volatile int blendAlpha = 255;
    public volatile int pendingAlpha = 255;
    public volatile boolean alphaChanged;

    public String cameraId = "0";
    public CameraDevice cameraDevice;
    public CameraCharacteristics characteristics;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public Thread handlerThread;
    public Handler handler;
    public SurfaceTexture surfaceTexture;
    public Surface previewSurface;

    public String rearCameraId;
    public CameraDevice rearDevice;
    public CameraCharacteristics rearCharacteristics;
    public CameraCaptureSession rearCaptureSession;
    public CaptureRequest.Builder rearRequestBuilder;
    public HandlerThread rearHandlerThread;
    public Handler rearHandler;
    public ImageReader rearReader;

    public int fps = 30;
    public int requestedWidth;
    public int requestedHeight;
    public final int defaultWidth = 1280;
    public final int defaultHeight = 720;
    public int previewWidth;
    public int previewHeight;

    public CameraReadyListener readyListener;
    public PreviewEventListener eventListener;

    public CameraController(Context context, CameraRenderer renderer, int subShaderMode) {
        this.context = context;
        this.renderer = renderer;
        this.subShaderMode = subShaderMode;
        this.preferences = PreferencesHelper.getPreferences(context);
    }

    public final boolean isOpened() {
        return cameraDevice != null && captureSession != null;
    }

    /**
     * Opens the camera at index cameraIndex of the id list (the index is also the id string on
     * the devices this app targets). Failures are logged and leave the controller closed.
     */
    public final void openCamera(int cameraIndex) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            String id = String.valueOf(cameraIndex);
            if (!Arrays.asList(ids).contains(id)) {
                if (ids.length == 0) {
                    Log.e("BVRUltimateTAG", "CameraController: no camera");
                    return;
                }
                id = ids[0];
            }
            cameraId = id;
            characteristics = manager.getCameraCharacteristics(id);
            Size size = choosePreviewSize(characteristics, requestedWidth, requestedHeight);
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
            if (eventListener != null) {
                eventListener.onPreviewSize(previewWidth, previewHeight);
            }
            if (!cameraLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                Log.e("BVRUltimateTAG", "CameraController: time out waiting to open camera " + id);
                return;
            }
            manager.openCamera(id, new CameraStateListener(this), handler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            cameraLock.release();
            Log.e("BVRUltimateTAG", "CameraController: openCamera failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The largest size the camera offers for a SurfaceTexture that does not exceed the requested
     * one; the requested size itself when the camera lists none.
     */
    public static Size choosePreviewSize(CameraCharacteristics characteristics, int width, int height) {
        Size fallback = new Size(width > 0 ? width : 1280, height > 0 ? height : 720);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return fallback;
        }
        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
        if (sizes == null || sizes.length == 0) {
            return fallback;
        }
        Size best = null;
        for (Size s : sizes) {
            if (s.getWidth() <= fallback.getWidth() && s.getHeight() <= fallback.getHeight()
                    && (best == null || s.getWidth() * s.getHeight() > best.getWidth() * best.getHeight())) {
                best = s;
            }
        }
        return best != null ? best : sizes[sizes.length - 1];
    }

    /** Called by CameraStateListener once the device is open. */
    public final void onCameraReady() {
        CameraDevice device = cameraDevice;
        SurfaceTexture texture = surfaceTexture;
        if (device == null || texture == null) {
            return;
        }
        try {
            texture.setDefaultBufferSize(previewWidth, previewHeight);
            previewSurface = new Surface(texture);
            requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            device.createCaptureSession(Arrays.asList(previewSurface), new PreviewSessionListener(this, false), handler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e("BVRUltimateTAG", "CameraController: preview session failed", e);
        }
    }

    /** Called by PreviewSessionListener when a session is configured. */
    public final void onSessionConfigured(CameraCaptureSession session, boolean rear) {
        try {
            if (rear) {
                rearCaptureSession = session;
                applySettings(rearCharacteristics, rearRequestBuilder, true);
                session.setRepeatingRequest(rearRequestBuilder.build(), null, rearHandler);
                return;
            }
            captureSession = session;
            applySettings(characteristics, requestBuilder, false);
            session.setRepeatingRequest(requestBuilder.build(), null, handler);
            if (readyListener != null) {
                readyListener.onCameraReady();
            }
            if (renderer.shaderType == 4) {
                startSecondaryCamera();
            }
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e("BVRUltimateTAG", "CameraController: repeating request failed", e);
        }
    }

    /**
     * Puts the stored picture settings on a request: auto modes, the frame rate range, and for the
     * main camera the exposure compensation, white balance, scene and colour effect.
     */
    public final void applySettings(CameraCharacteristics cameraCharacteristics, CaptureRequest.Builder builder, boolean rear) {
        if (cameraCharacteristics == null || builder == null) {
            return;
        }
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        Range<Integer>[] ranges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges != null) {
            for (Range<Integer> range : ranges) {
                if (range.getUpper() == fps) {
                    builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
                    break;
                }
            }
        }
        if (rear) {
            return;
        }
        if (!preferences.getBoolean("chkUseFullAutomatic", true)) {
            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, preferences.getInt("ExposurePreviewReal", 0));
            builder.set(CaptureRequest.CONTROL_AWB_MODE, preferences.getInt("WBModeCamera2", 1));
            int scene = preferences.getInt("SceneModeCamera2", 0);
            if (scene != 0) {
                builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_USE_SCENE_MODE);
                builder.set(CaptureRequest.CONTROL_SCENE_MODE, scene);
            }
            builder.set(CaptureRequest.CONTROL_EFFECT_MODE, preferences.getInt("ColorEffectCamera2", 0));
        }
    }

    /**
     * Opens the camera facing the other way into a small YUV reader, which takes each frame and
     * lets it go; no blend of it is drawn yet.
     */
    public final void startSecondaryCamera() {
        if (rearDevice != null) {
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            Integer facing = characteristics != null ? characteristics.get(CameraCharacteristics.LENS_FACING) : null;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer otherFacing = c.get(CameraCharacteristics.LENS_FACING);
                if (!id.equals(cameraId) && (facing == null || !facing.equals(otherFacing))) {
                    rearCameraId = id;
                    rearCharacteristics = c;
                    break;
                }
            }
            if (rearCameraId == null) {
                Log.e("BVRUltimateTAG", "CameraController: no second camera for the dual filter");
                return;
            }
            rearHandlerThread = new HandlerThread("BVRRearCameraThread");
            rearHandlerThread.start();
            rearHandler = new Handler(rearHandlerThread.getLooper());
            rearReader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2);
            rearReader.setOnImageAvailableListener(reader -> {
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    image.close();
                }
            }, rearHandler);
            if (!rearLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                return;
            }
            manager.openCamera(rearCameraId, new RearCameraStateListener(this), rearHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            rearLock.release();
            Log.e("BVRUltimateTAG", "CameraController: second camera failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Called by RearCameraStateListener once the second device is open. */
    public final void onRearCameraReady(CameraDevice device) {
        rearDevice = device;
        try {
            rearRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            rearRequestBuilder.addTarget(rearReader.getSurface());
            device.createCaptureSession(Arrays.asList(rearReader.getSurface()), new PreviewSessionListener(this, true), rearHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e("BVRUltimateTAG", "CameraController: second camera session failed", e);
        }
    }

    public final void stopSecondaryCamera() {
        try {
            if (rearCaptureSession != null) {
                rearCaptureSession.close();
            }
            if (rearDevice != null) {
                rearDevice.close();
            }
            if (rearReader != null) {
                rearReader.close();
            }
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "CameraController: stopping second camera failed", e);
        }
        rearCaptureSession = null;
        rearDevice = null;
        rearReader = null;
        rearRequestBuilder = null;
        rearCharacteristics = null;
        rearCameraId = null;
        if (rearHandlerThread != null) {
            rearHandlerThread.quitSafely();
            rearHandlerThread = null;
        }
        rearHandler = null;
    }

    /**
     * Closes the session and device. With shutdown the handler thread ends too; without it the
     * thread stays for the next openCamera.
     */
    public final void stopCamera(boolean shutdown) {
        stopSecondaryCamera();
        try {
            if (captureSession != null) {
                captureSession.close();
            }
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "CameraController: stopCamera failed", e);
        }
        captureSession = null;
        cameraDevice = null;
        requestBuilder = null;
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        if (shutdown) {
            Thread thread = handlerThread;
            if (thread instanceof HandlerThread) {
                ((HandlerThread) thread).quitSafely();
            }
            handlerThread = null;
            handler = null;
            surfaceTexture = null;
        }
    }
}
