/*
 * Runs a Camera2 camera into an OpenGL preview. createCameraSession reads the camera id from
 * preferences and builds a SurfaceTexture on the renderer's texture, sized by chooseOptimalSize.
 * It then opens a capture session; on Android P and above with cameraType 11 it adds a JPEG
 * ImageReader output, optionally bound to physical cameras. updatePreview applies focus, exposure,
 * white balance and zoom to the shared request builder and starts the repeating request, so it
 * needs a non-null captureSession. closeCamera and release tear down the session, device, threads,
 * reader, texture and render thread, with cameraLock held around the device close.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.HardwareBuffer;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import com.selvitro.shader.RecordableSurface.RecordableSurfaceView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RearCameraController {
    public static RearCameraController instance;
    static final private String TAG = "BVRUltimateTAG";
    /**
     * Fixed size of the JPEG ImageReader frames in the cameraType 11 path; the preview buffer size
     * comes from chooseOptimalSize instead.
     */
    static private final int MAX_PREVIEW_WIDTH = 1920;
    static private final int MAX_PREVIEW_HEIGHT = 1080;
    /**
     * Loaded lazily in createCameraSession; applyCaptureSettings reads it with no null check, so a
     * session must have been created first.
     */
    public SharedPreferences prefs = null;
    /**
     * One permit; closeCamera holds it while closing and nulling cameraDevice.
     */
    public final Semaphore cameraLock = new Semaphore(1);
    public CameraDevice cameraDevice;
    public CameraPreviewRenderer renderer;
    /**
     * Set in createCameraSession, and replaced there by the first physical camera's
     * characteristics on a logical multi-camera; applyCaptureSettings dereferences it directly.
     */
    public CameraCharacteristics characteristics = null;
    public boolean cameraOpen = false;
    public Context context = null;
    public CaptureRequest.Builder requestBuilder;
    /**
     * Starts at 0; only the value -1 makes createCameraSession take the renderer's first texture
     * id.
     */
    public int textureId;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    public SurfaceTexture surfaceTexture;
    public final SessionStateCallback sessionCallback = new SessionStateCallback(this);
    public final DeviceStateCallback stateCallback = new DeviceStateCallback(this);
    /**
     * Zoom-ratio bounds and current ratio, refreshed from the device range and preferences by
     * applyCaptureSettings on Android R and above.
     */
    public float minZoom = 1.0f;
    public float maxZoom = 1.0f;
    public float zoom = 1.0f;
    public RecordableSurfaceView previewView;
    public ImageReader imageReader;
    /**
     * Receives JPEG frames on filterHandler in the cameraType 11 session.
     */
    public final ImageListener imageListener = new ImageListener(this);
    public HandlerThread filterThread = null;
    /**
     * Preview Surface of the Android P and above path; released and rebuilt on every
     * createCameraSession call.
     */
    public Surface previewSurface = null;
    /**
     * Created lazily by setupFilterThread and replaced with a new false flag on each cameraType 11
     * session.
     */
    public AtomicBoolean imageReaderReady;
    public Handler filterHandler;
    public CameraCaptureSession captureSession;
    /**
     * The value 11 selects the two-output path with a JPEG ImageReader and physical camera ids.
     */
    public int cameraType = 0;

    /**
     * Mirrors the bitmap vertically: y is scaled by -1 about the centre so the image stays in its
     * own bounds, and filtering is on while a new bitmap is drawn.
     */
    public static Bitmap flipBitmap(Bitmap source) {
        Matrix m = new Matrix();
        m.postScale(1, -1, source.getWidth() / 2f, source.getHeight() / 2f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /**
     * A null array, as Camera2 returns when a characteristic is not reported, counts as not
     * containing the mode.
     */
    public static boolean contains(int modeToCheck, int[] modes) {
        if (modes == null) {
            return false;
        }
        for (int mode : modes) {
            if (mode == modeToCheck) return true;
        }
        return false;
    }

    /**
     * Locale.US keeps the digits of the millisecond timestamp ASCII; the result is "img_" plus
     * that timestamp plus ".jpg".
     */
    public static String createFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
        String newName = DateFormatter.formatCurrentTime(sdf);
        String prefixName = StringFormatter2.concat("img_", newName);
        // Same concatenation as above, so the name does not depend on the API level.
        if (Build.VERSION.SDK_INT > 29) {
            prefixName = StringFormatter2.concat("img_", newName);
        }
        return prefixName + ".jpg";
    }

    // Picks the size whose width is closest to the view height among those matching the aspect ratio, else the closest in width overall
    public static Size chooseOptimalSize(int cameraWidth, int cameraHeight, Size[] choices) {
        // The target is view height over view width, compared against each size's width over
        // height. For a 1080x1920 view that is 1.7778, so a 1920x1080 size matches and scores
        // |1920-1920| = 0. Arrays.asList is backed by choices, so the sort reorders the caller's
        // array. The strict < keeps the first size, in sorted order, among equal scores.
        final double ASPECT_TOLERANCE = 0.001;
        double targetRatio = (double) cameraHeight / cameraWidth;

        List<Size> sizes = Arrays.asList(choices);
        Collections.sort(sizes, new SizeComparator());

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.getWidth() - cameraHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getWidth() - cameraHeight);
            }
        }

        // The fallback ignores aspect and compares width with view width; it assigns on the first
        // size, so null is returned only for an empty choices array.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.getWidth() - cameraWidth) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getWidth() - cameraWidth);
                }
            }
        }
        return optimalSize;
    }

    /**
     * The session is stopped and closed before the lock is taken; a failure there is logged and
     * the device close still runs.
     */
    public final void closeCamera() {
        final Semaphore lock = cameraLock;
        try {
            if (null != captureSession) {
                captureSession.stopRepeating();
                captureSession.close();
                captureSession = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            lock.acquire();
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
                cameraOpen = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to stop repeaing preview request" + e.toString());
        } finally {
            lock.release();
        }
        // Cleared even when there was no device or closing failed.
        cameraOpen = false;
    }

    /**
     * Autofocus prefers continuous-video, then auto, and otherwise turns focus off.
     */
    public final void applyCaptureSettings(CaptureRequest.Builder requestBuilder) {
        if (contains(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO
                , characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES))) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        } else if (contains(CameraMetadata.CONTROL_AF_MODE_AUTO, characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES))) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
            Log.e(TAG, "VideoFragement::NoAutofocus");
        }
        // Auto Exposure, set on the stored request builder
        this.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
        // Auto White Balance

        if (contains(CaptureRequest.CONTROL_AWB_MODE_AUTO, characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES))) {
            requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
        }

        // Zoom
        final float zoomPreview = prefs.getFloat("ZoomPreviewFloat", 1.0f);
        // A stored digital zoom above 1 takes the crop-region path; anything else takes the
        // zoom-ratio path on Android R and above.
        if (zoomPreview > 1.0) {
            float maxZoomAmount = 1.0f;
            float zoomAmount = 1.0f;
            try {
                // If the key is missing the -1 sentinel makes zoomAmount at most 1, so the crop
                // falls back to the full sensor.
                maxZoomAmount = characteristics
                        .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            } catch (Exception ex) {
                Log.e(TAG, "Error during camera init");
                maxZoomAmount = -1f;
            }

            // Scales the stored value against the device limit, then caps at the limit. With a
            // stored 400 and a maximum of 4, 400*4/800 = 2.0. A stored 1600 gives 8, which is
            // clamped to 4.
            zoomAmount = zoomPreview * maxZoomAmount / 800;

            if (!(zoomAmount > maxZoomAmount)) {
                zoomAmount = zoomAmount;
            } else {
                zoomAmount = maxZoomAmount;
            }

            Rect cropRegion = null;
            try {
                Rect sensorSize = characteristics
                        .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

                if (zoomAmount <= 1.0f) {
                    cropRegion = sensorSize;
                } else {
                    // Trims equal margins so 1/zoom of each side stays centred. For a 4000x3000
                    // array at zoom 2, cutX is 2000 and cutY is 1500, giving the rectangle (1000,
                    // 750, 3000, 2250).
                    int cutX = sensorSize.width()
                            - Math.round(sensorSize.width() * (1f / zoomAmount));
                    int cutY = sensorSize.height()
                            - Math.round(sensorSize.height() * (1f / zoomAmount));
                    cropRegion = new Rect(cutX / 2, cutY / 2, sensorSize.width() - cutX / 2,
                            sensorSize.height() - cutY / 2);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error during camera init");
                cropRegion = null;
            }
            if (cropRegion != null) {
                try {
                    requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
                } catch (Exception e) {
                    LogHelper.logWithCause(e, new StringBuilder("Error updating zoom: "), TAG);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && characteristics != null) {

                    // The device range is written to preferences and read back below, so where the
                    // key is absent the last stored bounds, or 1.0, apply.
                    Range<Float> rangeZoom = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                    if (rangeZoom != null) {
                        maxZoom = rangeZoom.getUpper();
                        minZoom = rangeZoom.getLower();
                        prefs.edit().putFloat("ZoomPreviewOpticalMax", maxZoom).apply();
                        prefs.edit().putFloat("ZoomPreviewOpticalMin", minZoom).apply();
                    }
                }
                try {
                    zoom = prefs.getFloat("ZoomPreviewOptical", 1.0f);
                    maxZoom = prefs.getFloat("ZoomPreviewOpticalMax", 1.0f);
                    minZoom = prefs.getFloat("ZoomPreviewOpticalMin", 1.0f);
                } catch (Exception es) {
                    es.toString();
                }
                // Clamps the stored ratio into [minZoom, maxZoom].
                if (zoom > maxZoom) {
                    zoom = maxZoom;
                }
                if (zoom < minZoom) {
                    zoom = minZoom;
                }
                // After clamping, this only fires when the device minimum is below 0.6; a stored
                // 0.6 with a minimum of 0.5 becomes 0.5.
                if (zoom == 0.6f && zoom > minZoom) {
                    zoom = minZoom;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoom);
                }
            }
        }

        // CameraFacing
        String currentCamera = prefs.getString("listprefCamera", "0");

        try {
            int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        } catch (Exception exc) {
            Log.e(TAG, exc.toString());
        }
    }

    /**
     * Closes the session and device before quitting the threads whose handlers serve them, then
     * frees the reader and texture.
     */
    public final void release() {
        closeCamera();
        if (cameraThread != null) {
            try {
                cameraThread.quit();
                cameraThread = null;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        if (filterThread != null) {
            try {
                filterThread.quit();
                filterThread = null;
                filterHandler = null;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        // previewView must be set here. The render thread is stopped by clearing its running flag
        // and interrupting it, and it is removed as a SurfaceHolder callback so later surface
        // events no longer reach it.
        RenderThread renderThread = previewView.renderer;
        if (renderThread != null) {
            try {
                renderThread.running.set(false);
                renderThread.interrupt();
                renderThread.surfaceView.getHolder().removeCallback(renderThread);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        }

        // Detaches the renderer callbacks from the view as the last teardown step.
        previewView.setRendererCallbacks(null);
    }

    /**
     * The thread and its handler are created only once; later calls reuse them. On Android P and
     * above the thread runs at foreground priority.
     */
    public final void setupFilterThread() {
        if (filterThread == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                filterThread = new HandlerThread("FilterRearServiceThread", Process.THREAD_PRIORITY_FOREGROUND);
            } else {
                filterThread = new HandlerThread("FilterRearServiceThread");
            }
            filterThread.start();
            // Binds the handler to the thread's looper, so image callbacks posted to it run off
            // the caller's thread.
            filterHandler = new Handler(filterThread.getLooper());
        }

        if (imageReaderReady == null) {
            imageReaderReady = new AtomicBoolean(false);
        }

        // Installs a new FrameListener on every call, replacing any earlier one.
        renderer.frameListener = new FrameListener(this);
    }

    /**
     * Returns silently without an open device. Any exception is caught at the end and logged,
     * leaving no new session.
     */
    public final void createCameraSession() {
        String wideAngleCameraId = "0";
        if (cameraDevice == null) {
            return;
        }
        try {
            // Closes the previous session first, because a new one replaces it.
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            // The record template is the base for every setting applied later in
            // applyCaptureSettings.
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);

            ArrayList<Surface> surfaces = new ArrayList<>();
            // If the renderer has no textures, textureId stays -1 and the SurfaceTexture is built
            // on it anyway.
            if (textureId == -1) {
                if (renderer.textureIds != null && renderer.textureIds.length > 0) {
                    textureId = renderer.textureIds[0];
                } else {
                    textureId = -1;
                }
            }
            // Frees the old Surface and SurfaceTexture before building new ones.
            if (previewSurface != null) {
                previewSurface.release();
                previewSurface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(textureId);
            renderer.surfaceTexture = surfaceTexture;
            surfaceTexture.setOnFrameAvailableListener(renderer);

            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            if (prefs == null) {
                prefs = PreferencesHelper.getDefaultPreferences(context);
            }
            String listprefCamera = prefs.getString("listprefCamera", "0");
            // The parsed value is discarded; a non-numeric id throws NumberFormatException here,
            // which the outer catch logs.
            Integer.parseInt(listprefCamera);
            characteristics = cm.getCameraCharacteristics(listprefCamera);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String physicalCameraId;
                Set<String> physicalCameraIds;
                // On a logical multi-camera, the first two ids in the set's iteration order become
                // the wide and second cameras, and characteristics switch to the first.
                if (characteristics.getPhysicalCameraIds().size() > 1) {
                    physicalCameraIds = characteristics.getPhysicalCameraIds();
                    Iterator<String> iter = physicalCameraIds.iterator();
                    wideAngleCameraId = iter.next();
                    physicalCameraId = iter.next();
                    characteristics = cm.getCameraCharacteristics(wideAngleCameraId);
                } else {
                    physicalCameraId = "1";
                    // Without physical ids, neither output is bound to a physical camera below.
                    physicalCameraIds = null;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // The buffer takes the size chosen by chooseOptimalSize.
                Size largest = chooseOptimalSize(previewView.getWidth(), previewView.getHeight(), map.getOutputSizes(SurfaceTexture.class));
                surfaceTexture.setDefaultBufferSize(largest.getWidth(), largest.getHeight());

                final float surfaceRatio = 1f * previewView.getWidth() / previewView.getHeight();
                final float previewRatio = 1f * largest.getHeight() / largest.getWidth();

                // The view aspect divided by the buffer's aspect goes to the renderer. For a
                // 1080x1920 view on a 1920x1080 buffer that is 0.5625/0.5625 = 1.0; a 1080x2400
                // view gives 0.45/0.5625 = 0.8.
                float extent = surfaceRatio / previewRatio;
                renderer.viewExtent = extent;


                previewSurface = new Surface(surfaceTexture);
                ArrayList<OutputConfiguration> configPack = new ArrayList<OutputConfiguration>(2);
                OutputConfiguration filterConfig = new OutputConfiguration(previewSurface);
                if (cameraType == 11) {
                    if (physicalCameraIds != null) {
                        filterConfig.setPhysicalCameraId(wideAngleCameraId);
                    } else {
                        try {
                            // Toast.makeText throws on a thread without a Looper, so the failure
                            // is swallowed and the session still opens.
                            Toast.makeText(context, "No Wide camera found", Toast.LENGTH_SHORT).show();
                        } catch (Exception exp) {
                            exp.toString();
                        }
                    }
                }
                configPack.add(filterConfig);
                requestBuilder.addTarget(previewSurface);
                // Must run before the ImageReader is made, because filterHandler is its listener's
                // handler.
                setupFilterThread();

                if (cameraType == 11) {
                    imageReaderReady = new AtomicBoolean(false);
                    if (imageReader != null) {
                        imageReader.close();
                    }
                    // On Android Q and above the reader is created with a CPU-read usage flag; it
                    // holds up to 5 images.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imageReader = ImageReader.newInstance(MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT, ImageFormat.JPEG, 5, HardwareBuffer.USAGE_CPU_READ_OFTEN);
                    } else {
                        imageReader = ImageReader.newInstance(MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT, ImageFormat.JPEG, 5);
                    }
                    imageReader.setOnImageAvailableListener(imageListener, filterHandler);
                    OutputConfiguration imageConfig = new OutputConfiguration(imageReader.getSurface());
                    if (physicalCameraIds != null) {
                        imageConfig.setPhysicalCameraId(physicalCameraId);
                    }
                    configPack.add(imageConfig);
                    requestBuilder.addTarget(imageReader.getSurface());
                }

                // A null handler makes Camera2 deliver session callbacks on the calling thread's
                // looper. The return skips the pre-P path.
                cameraDevice.createCaptureSessionByOutputConfigurations(configPack, new OutputSessionCallback(this), null);
                return;
            }

            // Before Android P, one SurfaceTexture output is used, with sessionCallback on
            // cameraHandler.
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size largest = chooseOptimalSize(previewView.getWidth(), previewView.getHeight(), map.getOutputSizes(SurfaceTexture.class));
            surfaceTexture.setDefaultBufferSize(largest.getWidth(), largest.getHeight());

            final float surfaceRatio = 1f * previewView.getWidth() / previewView.getHeight();
            final float previewRatio = 1f * largest.getHeight() / largest.getWidth();

            float extent = surfaceRatio / previewRatio;
            renderer.viewExtent = extent;

            Surface surface = new Surface(surfaceTexture);
            surfaces.add(surface);

            requestBuilder.addTarget(surface);

            cameraDevice.createCaptureSession(surfaces, sessionCallback, cameraHandler);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Settings are applied first so the repeating request carries them. A null captureSession
     * throws inside the try and is only logged.
     */
    public final void updatePreview() {
        if (cameraDevice == null) {
            Log.e(TAG, "updatePreview::mCameraDevice is NULL");
            return;
        }
        try {
            applyCaptureSettings(requestBuilder);
            captureSession.setRepeatingRequest(requestBuilder.build(), null, cameraHandler);
            // Registers the renderer again as the frame listener after the request starts.
            surfaceTexture.setOnFrameAvailableListener(renderer);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
