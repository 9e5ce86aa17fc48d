/*
 * Runs two Camera2 devices at once: the main camera streams into a SurfaceTexture through a
 * preview session, and a second camera, facing the other way from the one named by the
 * listprefCamera preference, streams small YUV frames into an ImageReader for a filter overlay.
 * The main camera needs startMainThread, then startCamera, which opens it on mainHandler;
 * startPreview then builds its request and session. setupRearCamera and startPreviewRear do the
 * same for the second camera on rearHandler. Main-camera transitions are guarded by stateLock and
 * the flags opening, stopping, cancelled and shuttingDown, which closeCameraDevice,
 * onCameraFailure, stopCamera and startCamera set and clear together. Helpers turn YUV images into
 * NV21 bytes and bitmaps, turn ML Kit selfie masks into overlay colors and draw falling
 * characters. Zoom, FPS, stabilization, HDR profile and SDR image options are read from
 * SharedPreferences, and setZoomRatio writes zoom back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selvitro.BVRUltimate.BVRApplication;
import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.selvitro.shader.gl.VideoRenderer;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.support.toast.ToastCompat;

/**
 * Camera2 controller that drives the main preview surface and a second camera
 * feeding an ImageReader for the filter overlay.
 */
public final class CameraFilterController {

    private static final String TAG = "BVRUltimateTAG";

    /**
     * Main preview request builder, created in startPreview; setZoomRatio later changes its zoom
     * keys, rebuilds it and submits it again as the repeating request.
     */
    public CaptureRequest.Builder previewRequest;
    public CameraCharacteristics cameraCharacteristics;
    /**
     * Stream size chosen by resolveSurfaceTextureSize in startPreview; selectFpsRange reads it for
     * the sustainable frame rate, and while it is null no FPS clamping happens.
     */
    public Size previewSize;
    public PreviewListener previewListener;
    public CameraDevice rearCameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder rearRequestBuilder;
    public ImageReader imageReader;
    /**
     * Latest second-camera frame from decodeYuvToBitmap, rotated by sensorOrientation when that is
     * not zero.
     */
    public Bitmap decodedBitmap;
    /**
     * Row index per overlay column for drawMatrixRain, counted in 15-pixel cells; initOverlay
     * allocates it with one slot more than columnCount.
     */
    public int[] dropPositions;
    public SurfaceTexture surfaceTexture;
    /**
     * Black ARGB_8888 bitmap made once by initOverlay at the overlay size.
     */
    public Bitmap overlayBitmap;
    public int previewWidth;
    public int previewHeight;
    /**
     * Looper thread for the main camera; startCamera and startPreview use its handler for device
     * and session callbacks.
     */
    public HandlerThread mainThread;
    public Handler mainHandler;
    /**
     * Read under stateLock in onCameraFailure and delivered on the main looper; volatile so a
     * listener set from another thread is seen there.
     */
    public volatile CameraFailureListener failureListener;
    public HandlerThread rearThread;
    public Surface previewSurface;
    public Handler rearHandler;
    public HandlerThread filterThread;
    public Handler filterHandler;
    public int state = 0;
    public final CaptureLogCallback2 controllerCallback = new CaptureLogCallback2(this);
    /** Completed captures of the preview session, counted by controllerCallback. */
    public int pendingState;
    /**
     * Display rotation from the default display, one of the Surface.ROTATION_* values, read once
     * in the constructor.
     */
    public int displayRotation;
    /**
     * Requested frame rate; selectFpsRange treats 0 or less as 30, and applySdrOptions only allows
     * its clean-capture noise mode at 30 or less.
     */
    public int targetFps;
    public SharedPreferences prefs;
    /**
     * Requested preview size given to resolveSurfaceTextureSize; starts as the VideoRenderer size
     * and, unlike the final configuredWidth, can change.
     */
    public int configWidth;
    public int configHeight;
    /**
     * Main camera id as a string; startCamera sets it and startPreview reads its characteristics
     * by it.
     */
    public String cameraId;
    /** Guards all camera state transitions. */
    public final Object stateLock;
    /**
     * Set by onCameraFailure while it handles a failure, so every later failure report is dropped
     * until startCamera clears it; isPreviewActive also reports false while it is set.
     */
    public volatile boolean opening;
    /**
     * Set by closeCameraDevice; while true onCameraFailure ignores reports and isPreviewActive
     * reports false.
     */
    public volatile boolean stopping;
    /**
     * Set by closeCameraDevice when called with cancelStartup, as stopCamera does; startCamera
     * clears it.
     */
    public volatile boolean cancelled;
    /**
     * Set by stopCamera(true) and cleared by startCamera.
     */
    public volatile boolean shuttingDown;
    /** Surfaces are retained until each closed CameraDevice has reported back. */
    public final IdentityHashMap<CameraDevice, Surface> deviceSurfaceMap;
    /**
     * Identity set of devices already handed to close(); onCameraFailure only closes such a device
     * again and returns without reporting. Identity semantics compare CameraDevice objects by
     * reference, not by equals.
     */
    public final Set<CameraDevice> closedDevices;
    /**
     * Open main camera; cleared under stateLock only by closeCameraDevice, and onCameraFailure
     * compares against it to tell a current device from a stale one.
     */
    public CameraDevice mainCameraDevice;
    public final DeviceStateCallback deviceStateCallback;
    /**
     * Zoom actually applied after clamping, stored by setup3AControlsLocked and setZoomRatio.
     */
    public float zoomRatio;
    public CameraCaptureSession previewSession;
    /** Dynamic range profile; values above 1 select an HDR profile. */
    public long hdrProfile;
    /**
     * Overlay mode from the constructor; value 3 makes maskColorsFromByteBuffer use one alpha for
     * both outer bands and also keep a copy in savedMaskColors.
     */
    public int filterMode;
    public long lastToastTime;
    public final RearDeviceCallback rearDeviceCallback;
    /**
     * Single permit taken by setupRearCamera before opening the second camera; there it is
     * released only when the open is skipped or throws.
     */
    public final Semaphore rearCameraOpenLock;
    public Size rearPreviewSize;
    /**
     * Degrees decodeYuvToBitmap turns each frame by; 90 unless changed.
     */
    public short sensorOrientation;
    /**
     * NV21 frame read by decodeYuvToBitmap; it must hold width * height * 3 / 2 bytes for
     * rearPreviewSize, e.g. 460800 for 640x480.
     */
    public byte[] yuvBytes;
    public final RearCameraImageListener imageListener;
    public final char[] rainCharacters;
    public final Random random;
    /**
     * Pixel size of one rain cell: column spacing, row spacing and text size all use 15.
     */
    public final byte rainCellSize;
    /**
     * Equals the length of rainCharacters, so random.nextInt(76) can pick every entry and never
     * runs past the array.
     */
    public final int rainCharacterCount;
    public int overlayWidth;
    public int overlayHeight;
    /**
     * Number of 15-pixel columns; 42 matches the default 640-pixel overlay width, and initOverlay
     * recomputes it from the real width.
     */
    public int columnCount;
    public boolean overlayInitialized;
    public Segmenter segmenter;
    public SelfieSegmenterOptions segmenterOptions;
    public int maskWidth;
    public int maskHeight;
    public boolean maskReady;
    /**
     * Alpha for low-confidence mask pixels outside filterMode 3.
     */
    public int backgroundMaskAlpha;
    /**
     * Alpha used in filterMode 3 for both the high and the low confidence band.
     */
    public final byte foregroundMaskAlpha;
    public int circleAlpha;
    /**
     * One ARGB value per mask pixel, replaced by maskColorsFromByteBuffer only when a frame has
     * more than 10000 pixels in the lowest band.
     */
    public int[] maskColors;
    public int[] savedMaskColors;
    public Bitmap circleMaskBitmap;
    public Paint maskPaint;
    /**
     * Marks a segmentation in flight; closeSegmenter and a submission that throws both reset it.
     */
    public final AtomicBoolean segmentationBusy;
    public final AtomicBoolean renderBusy;
    /**
     * Numeric id of the second camera, chosen in setupRearCamera through findCameraId.
     */
    public int rearCameraId;
    public CameraCharacteristics rearCharacteristics;
    public final Context context;
    public final VideoRenderer settings;
    public final int configuredWidth;
    public final int configuredHeight;

    /**
     * Sets defaults first and the argument-based values after them, so filterMode ends as the
     * passed value even though it is zeroed earlier, and configWidth/configHeight end as the
     * renderer's size.
     */
    public CameraFilterController(Context context, VideoRenderer settings, int filterMode) {
        displayRotation = 0;
        targetFps = 30;
        prefs = null;
        configWidth = 0;
        configHeight = 0;
        cameraId = "0";
        stateLock = new Object();
        opening = false;
        stopping = false;
        cancelled = false;
        shuttingDown = false;
        deviceSurfaceMap = new IdentityHashMap<>();
        closedDevices = Collections.newSetFromMap(new IdentityHashMap<>());
        mainCameraDevice = null;
        deviceStateCallback = new DeviceStateCallback(this);
        zoomRatio = 1.0F;
        previewSession = null;
        hdrProfile = 1L;
        this.filterMode = 0;
        lastToastTime = 0L;
        new Semaphore(1);
        rearDeviceCallback = new RearDeviceCallback(this);
        rearCameraOpenLock = new Semaphore(1);
        rearPreviewSize = null;
        sensorOrientation = 90;
        yuvBytes = null;
        imageListener = new RearCameraImageListener(this);
        // Latin capitals, digits, ten symbol entries and Katakana letters, 76 entries in all,
        // matching rainCharacterCount.
        rainCharacters = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
                'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '@', '$', '&', '%',
                '(', ')', '*', '%', '!', '#', '\u30a2', '\u30a4', '\u30a6', '\u30a8', '\u30aa', '\u30ab', '\u30ad',
                '\u30af', '\u30b1', '\u30b3', '\u30b5', '\u30b7', '\u30b9', '\u30bb', '\u30bd', '\u30bf', '\u30c1',
                '\u30c4', '\u30c6', '\u30c8', '\u30ca', '\u30cb', '\u30cc', '\u30cd', '\u30ce', '\u30cf', '\u30d2',
                '\u30d5', '\u30d8', '\u30db'};
        random = new Random();
        rainCellSize = 15;
        rainCharacterCount = 76;
        overlayWidth = 640;
        overlayHeight = 480;
        columnCount = 42;
        overlayInitialized = false;
        segmenter = null;
        segmenterOptions = null;
        maskWidth = 0;
        maskHeight = 0;
        maskReady = false;
        backgroundMaskAlpha = 30;
        foregroundMaskAlpha = 70;
        circleAlpha = 255;
        maskColors = null;
        savedMaskColors = null;
        circleMaskBitmap = null;
        maskPaint = null;
        segmentationBusy = new AtomicBoolean(false);
        renderBusy = new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        rearCameraId = 1;
        rearCharacteristics = null;
        this.context = context;
        this.settings = settings;
        this.filterMode = filterMode;
        // Mode 0 is Context.MODE_PRIVATE; the file name comes from
        // PreferencesHelper.preferenceFileName.
        SharedPreferences preferences = prefs = context.getSharedPreferences(PreferencesHelper.preferenceFileName(context), 0);
        displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        configuredWidth = settings.width;
        configuredHeight = settings.height;
        configHeight = configuredHeight;
        configWidth = configuredWidth;
        // The HDR profile is stored as a string; a stored value that is not a number makes
        // Long.parseLong throw out of the constructor. The default "1" selects no HDR profile.
        hdrProfile = Long.parseLong(preferences.getString("listprefHDRProfile", "1"));
    }

    /**
     * Picks a SurfaceTexture output size: an exact match, then the rotated match,
     * then the closest size by aspect ratio and area.
     */
    public static Size resolveSurfaceTextureSize(CameraCharacteristics characteristics, int width, int height) {
        try {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Without a stream configuration map the requested size is returned unchanged.
            if (map == null) {
                return new Size(width, height);
            }
            Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
            if (outputSizes != null && outputSizes.length != 0) {
                for (Size size : outputSizes) {
                    if (size.getWidth() == width && size.getHeight() == height) {
                        return size;
                    }
                }
                // The second pass accepts the swapped orientation, e.g. a 1080x1920 request
                // matches a listed 1920x1080.
                for (Size size : outputSizes) {
                    if (size.getWidth() == height && size.getHeight() == width) {
                        return size;
                    }
                }
                // Ratio falls back to 1.0 when height is 0 or negative, avoiding a division by
                // zero.
                double targetRatio;
                if (height > 0) {
                    targetRatio = (double) width / height;
                } else {
                    targetRatio = 1.0;
                }
                long targetArea = (long) width * height;
                Size best = outputSizes[0];
                double bestScore = Double.MAX_VALUE;
                for (Size candidate : outputSizes) {
                    long area = (long) candidate.getWidth() * candidate.getHeight();
                    double ratio = (double) candidate.getWidth() / candidate.getHeight();
                    // The aspect difference is taken against the candidate ratio and its inverse,
                    // so a portrait request still scores well against a landscape size.
                    double ratioDiff = Math.min(Math.abs(ratio - targetRatio), Math.abs(1.0 / ratio - targetRatio));
                    double areaDiff;
                    if (targetArea > 0L) {
                        double target = targetArea;
                        areaDiff = Math.abs(area - target) / target;
                    } else {
                        areaDiff = 0.0;
                    }
                    // Aspect mismatch weighs ten times more than relative area. For a 1920x1080
                    // request, 1280x720 scores 0 + 0.556 = 0.556 while 1440x1080 scores 4.44 +
                    // 0.25 = 4.69, so 1280x720 wins.
                    double score = ratioDiff * 10.0 + areaDiff;
                    // Strict comparison keeps the earliest listed size on equal scores.
                    if (score < bestScore) {
                        bestScore = score;
                        best = candidate;
                    }
                }
                return best;
            }
            return new Size(width, height);
        } catch (Throwable t) {
            // Any failure, including a runtime one from the characteristics query, falls back to
            // the requested size.
            Log.w(TAG, "resolveSurfaceTextureSize failed: " + t);
            return new Size(width, height);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** Returns the first camera id facing front (or not front), else the last id. */
    public static String findCameraId(boolean front) {
        // Uses the application context, so it needs no controller instance.
        CameraManager manager = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
        String[] ids = null;
        try {
            ids = manager.getCameraIdList();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Null is returned when the id list cannot be read.
            return null;
        }
        int lastIndex = 0;
        for (int i = 0; i < ids.length; i++) {
            int id = Integer.parseInt(ids[i]);
            boolean matches;
            try {
                // LENS_FACING 0 is CameraMetadata.LENS_FACING_FRONT; for front == false the test
                // is inverted, so back and external cameras match.
                matches = ((CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE))
                        .getCameraCharacteristics(String.valueOf(id)).get(CameraCharacteristics.LENS_FACING)
                        .intValue() == 0;
                if (!front) {
                    matches = !matches;
                }
            } catch (Exception e) {
                // A camera whose characteristics cannot be read counts as a mismatch.
                Log.e(TAG, e.toString());
                matches = false;
            }
            if (matches) {
                return ids[i];
            }
            lastIndex = i;
        }
        // With no match lastIndex ends at the final position, so the last listed id is returned;
        // e.g. ids 0, 1, 2 with no front camera and front requested gives 2.
        return ids[lastIndex];
    }

    /**
     * Returns a new bitmap turned by degrees with bilinear filtering; a 90 degree turn swaps width
     * and height, and the source bitmap is not recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Exact width-and-height match, used by setupRearCamera to walk its list of preferred reader
     * sizes.
     */
    public static boolean containsSize(int width, int height, Size[] sizes) {
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i].getWidth() == width && sizes[i].getHeight() == height) {
                return true;
            }
        }
        return false;
    }

    /** Copies the cropped planes of a YUV_420_888 image into an NV21 byte array. */
    public static byte[] imageToByteArray(Image image) {
        Rect cropRect = image.getCropRect();
        int format = image.getFormat();
        int width = cropRect.width();
        int height = cropRect.height();
        Image.Plane[] planes = image.getPlanes();
        int frameSize = width * height;
        // YUV_420_888 reports 12 bits per pixel, so a 640x480 crop needs 307200 luma bytes plus
        // 153600 chroma bytes, 460800 in all.
        byte[] data = new byte[ImageFormat.getBitsPerPixel(format) * frameSize / 8];
        // Scratch row for strided copies, sized by the luma row stride.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int outputOffset = 0;
        int outputStride = 1;
        for (int plane = 0; plane < planes.length; plane++) {
            // Plane 0 (Y) fills the first frameSize bytes; plane 2 (V) starts at frameSize and
            // plane 1 (U) one byte later, each written every second byte, which yields NV21's
            // interleaved VU order.
            if (plane == 0) {
                outputOffset = 0;
                outputStride = 1;
            } else if (plane == 1) {
                outputOffset = frameSize + 1;
                outputStride = 2;
            } else if (plane == 2) {
                outputOffset = frameSize;
                outputStride = 2;
            }
            ByteBuffer buffer = planes[plane].getBuffer();
            int rowStride = planes[plane].getRowStride();
            int pixelStride = planes[plane].getPixelStride();
            int shift;
            // Chroma planes are half width and half height, so they shift by 1: a 640x480 crop
            // gives 320x240 chroma samples per plane.
            if (plane == 0) {
                shift = 0;
            } else {
                shift = 1;
            }
            int planeWidth = width >> shift;
            int planeHeight = height >> shift;
            // Reading starts at the crop origin: its top row times rowStride plus its left column
            // times pixelStride, both halved for chroma.
            int rowOffset = (cropRect.top >> shift) * rowStride;
            ((Buffer) buffer).position((cropRect.left >> shift) * pixelStride + rowOffset);
            for (int row = 0; row < planeHeight; row++) {
                int length;
                // Bulk copy only for packed luma, since outputStride is 1 only for plane 0; chroma
                // always takes the strided path.
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(data, outputOffset, planeWidth);
                    outputOffset += planeWidth;
                    length = planeWidth;
                } else {
                    // The byte count read per row comes from RowMath.rowLength, and each sample is
                    // then taken every pixelStride bytes from that row.
                    length = RowMath.rowLength(planeWidth, 1, pixelStride, 1);
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < planeWidth; col++) {
                        data[outputOffset] = rowData[col * pixelStride];
                        outputOffset += outputStride;
                    }
                }
                // Moves over the rest of the stride to the next row; after the last row this is
                // skipped, since the buffer need not hold a full stride there and Buffer.position
                // throws beyond its limit.
                if (row < planeHeight - 1) {
                    ((Buffer) buffer).position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    /**
     * Linear search; a null array, as CameraCharacteristics.get returns for an absent key, counts
     * as not containing the value.
     */
    public static boolean contains(int value, int[] values) {
        if (values == null) {
            return false;
        }
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Centered crop for zoom on levels without a zoom ratio key, in coordinates starting at 0.
     * Example: a 4000x3000 array at zoom 2 trims 2000 by 1500 pixels and returns (1000, 750, 3000,
     * 2250). Zoom of 1 or less returns the full array, and a failure returns null, which
     * setZoomRatio skips.
     */
    public static Rect zoomCropRect(float zoom, CameraCharacteristics characteristics) {
        try {
            Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (zoom <= 1.0F) {
                return active;
            }
            float scale = 1.0F / zoom;
            int cropX = active.width() - Math.round(active.width() * scale);
            int cropY = active.height() - Math.round(active.height() * scale);
            return new Rect(cropX / 2, cropY / 2, active.width() - cropX / 2, active.height() - cropY / 2);
        } catch (Exception e) {
            Log.e(TAG, "getZoomRect::Error during camera init");
            return null;
        }
    }

    /** Converts a segmentation confidence mask into overlay colors. */
    public final void maskColorsFromByteBuffer(ByteBuffer buffer, int width, int height) {
        // A negative product clamps to 0 and gives an empty array.
        int size = Math.max(0, width * height);
        int[] colors = new int[size];
        // The buffer is rewound before reading, so the mask is read from its first float even if
        // it was read before; one float per pixel in row order.
        try {
            ((Buffer) buffer).rewind();
            int backgroundCount = 0;
            for (int i = 0; i < size; i++) {
                // Each float is turned round to 1 minus its value before the bands are applied.
                float confidence = 1.0F - buffer.getFloat();
                double value = confidence;
                // Outside mode 3: above 0.5 gives opaque white (-1 is 0xFFFFFFFF), (0.2, 0.5]
                // gives magenta with a ramped alpha, and the rest magenta at backgroundMaskAlpha,
                // counted as background.
                if (filterMode != 3) {
                    if (value > 0.5) {
                        colors[i] = -1;
                    } else if (value > 0.2) {
                        // The ramp runs from about 0 just above 0.2 up to 55 at 0.5: 0.5 * 182.9 -
                        // 36.6 + 0.5 = 55.35, truncated by the int cast; the added 0.5 rounds to
                        // nearest.
                        colors[i] = Color.argb((int) (value * 182.9 - 36.6 + 0.5), 255, 0, 255);
                    } else {
                        backgroundCount++;
                        colors[i] = Color.argb(backgroundMaskAlpha, 255, 0, 255);
                    }
                } else {
                    // Mode 3 gives both outer bands foregroundMaskAlpha (70) magenta and keeps the
                    // same ramp in the middle band.
                    byte alpha = foregroundMaskAlpha;
                    if (value > 0.5) {
                        colors[i] = Color.argb(alpha, 255, 0, 255);
                    } else if (value > 0.2) {
                        colors[i] = Color.argb((int) (value * 182.9 - 36.6 + 0.5), 255, 0, 255);
                    } else {
                        backgroundCount++;
                        colors[i] = Color.argb(alpha, 255, 0, 255);
                    }
                }
            }
            // The new mask is published only when more than 10000 pixels fell in the lowest band;
            // otherwise maskColors keeps the previous frame's mask. Both stored arrays are
            // separate clones, so changing one leaves the other intact.
            if (backgroundCount > 10000) {
                maskColors = colors.clone();
                if (filterMode == 3) {
                    savedMaskColors = colors.clone();
                }
            }
        } catch (Exception e) {
            // A buffer with fewer than width * height floats throws from getFloat and ends here,
            // leaving maskColors unchanged.
            logError("maskColorsFromByteBuffer:3:" + e.toString());
        }
    }

    /**
     * List preferences are stored as strings; a missing key, text that is not a number or absent
     * prefs all give 0, which applySdrOptions reads as no override (for listNoise, as automatic
     * choice).
     */
    public final int getIntPreference(String key) {
        SharedPreferences preferences = this.prefs;
        if (preferences != null) {
            try {
                return Integer.parseInt(preferences.getString(key, "0"));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Clears the fields before closing, so processSegmentation builds a fresh client on its next
     * call, and resets segmentationBusy so it does not stay set for a client that is gone.
     */
    public final void closeSegmenter() {
        Segmenter localSegmenter = segmenter;
        segmenter = null;
        segmenterOptions = null;
        segmentationBusy.set(false);
        if (localSegmenter != null) {
            try {
                localSegmenter.close();
            } catch (Throwable t) {
                Log.w(TAG, "Unable to close ML Kit segmenter: " + t);
            }
        }
    }

    /** Reports a camera failure once per lifecycle and tears the main camera down. */
    public final void onCameraFailure(CameraDevice camera, int code, String reason) {
        boolean ownsDevice;
        CameraFailureListener listener;
        synchronized (stateLock) {
            CameraDevice current = mainCameraDevice;
            // Ignored when a stop or cancel is under way, a failure is already being handled, the
            // device was already closed, or another device is current; such a camera is still
            // closed. A null camera is only ignored when some device is current.
            if (cancelled || opening || stopping || (camera != null && closedDevices.contains(camera))
                    || (current != null && current != camera)) {
                if (camera != null) {
                    try {
                        camera.close();
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            // Latches failure handling: all later reports are dropped until startCamera clears the
            // flags.
            opening = true;
            listener = failureListener;
        }
        synchronized (stateLock) {
            // When the failed camera is still the current device, closeCameraDevice below closes
            // it; otherwise it is closed directly after.
            ownsDevice = camera != null && mainCameraDevice == camera;
        }
        // cancelStartup is false, so cancelled stays as it was, but closeCameraDevice still sets
        // stopping and detaches session, device and surface.
        closeCameraDevice("HAL_FAILURE:".concat(reason), false);
        if (camera != null && !ownsDevice) {
            try {
                camera.close();
            } catch (Throwable t) {
                Log.w(TAG, "Camera2 failed camera.close", t);
            }
        }
        Log.e(TAG, "CODEC_CAMERA_FAILURE: code=" + code + " reason=" + reason);
        if (listener != null) {
            // The listener captured under the lock is posted to the main looper wrapped in
            // FailureNotifier together with the code and reason.
            new Handler(Looper.getMainLooper()).post(new FailureNotifier(listener, code, reason));
        }
    }

    /**
     * Builds the ML Kit client lazily, on first use or after closeSegmenter, then submits the
     * frame asynchronously with SegmentationSuccessListener and PoseFailureListener2 attached.
     */
    public final void processSegmentation(InputImage image) {
        try {
            Segmenter localSegmenter = segmenter;
            if (segmenterOptions == null || localSegmenter == null) {
                segmenterOptions = new SelfieSegmenterOptions.Builder().setDetectorMode(1).build();
                localSegmenter = Segmentation.getClient(segmenterOptions);
                segmenter = localSegmenter;
            }
            localSegmenter.process(image).addOnSuccessListener(new SegmentationSuccessListener(this))
                    .addOnFailureListener(new PoseFailureListener2(this));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // A submission that throws clears segmentationBusy here, since no listener was
            // attached for it.
            segmentationBusy.set(false);
        }
    }

    /**
     * Sets auto 3A, zoom, the AE FPS range and stabilization on a request builder; each stage has
     * its own try, so a failing key in one stage does not stop the later ones.
     */
    public final void setup3AControlsLocked(CameraCharacteristics characteristics, CaptureRequest.Builder builder, boolean skipZoom) {
        Integer off = 0;
        Integer on = 1;
        try {
            // CONTROL_MODE_AUTO and AE on are both 1; auto white balance, also 1, is set only when
            // the device lists it.
            builder.set(CaptureRequest.CONTROL_MODE, on);
            builder.set(CaptureRequest.CONTROL_AE_MODE, on);
            int[] awbModes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
            if (awbModes != null && contains(1, awbModes)) {
                builder.set(CaptureRequest.CONTROL_AWB_MODE, on);
            }
        } catch (Exception e) {
            logError("CameraManager::setup3AControlsLocked:" + e);
        }
        SharedPreferences preferences = this.prefs;
        if (!skipZoom && builder != null && characteristics != null) {
            try {
                // Zoom comes from ZoomPreviewFloat2, falling back to ZoomPreviewOptical and then
                // 1.0; setZoomRatio writes both keys. NaN, infinite and non-positive values become
                // 1.0.
                float zoom = preferences.getFloat("ZoomPreviewFloat2", preferences.getFloat("ZoomPreviewOptical", 1.0F));
                if (Float.isNaN(zoom) || Float.isInfinite(zoom) || zoom <= 0.0F) {
                    zoom = 1.0F;
                }
                Range<Float> zoomRange;
                // API 30+ sets CONTROL_ZOOM_RATIO clamped to the device range and resets the crop
                // to the full active array, so zoom comes only from the ratio.
                if (Build.VERSION.SDK_INT >= 30
                        && (zoomRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)) != null) {
                    float ratio = Math.max(zoomRange.getLower().floatValue(),
                            Math.min(zoomRange.getUpper().floatValue(), zoom));
                    builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, ratio);
                    Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                    if (active != null) {
                        builder.set(CaptureRequest.SCALER_CROP_REGION, active);
                    }
                    zoomRatio = ratio;
                } else {
                    // Older levels emulate zoom with a centered crop. Example: a 4000x3000 array
                    // at ratio 2 gives a 2000x1500 crop at (1000, 750); with max digital zoom 4 a
                    // requested 8 is clamped to 4.
                    Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                    if (active != null) {
                        Float maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                        float ratio = Math.max(1.0F, Math.min(maxDigitalZoom == null ? 1.0F : Math.max(1.0F, maxDigitalZoom.floatValue()), zoom));
                        int cropWidth = Math.max(1, Math.round(active.width() / ratio));
                        int cropHeight = Math.max(1, Math.round(active.height() / ratio));
                        int left = active.centerX() - cropWidth / 2;
                        int top = active.centerY() - cropHeight / 2;
                        Rect crop = new Rect(left, top, cropWidth + left, cropHeight + top);
                        builder.set(CaptureRequest.SCALER_CROP_REGION, crop);
                        zoomRatio = ratio;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "CameraManagerSurface: zoom configuration failed", e);
            }
        }
        try {
            // selectFpsRange reads previewSize, so that field should already hold the current
            // stream size when this runs.
            Range<Integer> fpsRange = selectFpsRange(characteristics);
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
            if (targetFps == 60) {
                Objects.toString(fpsRange);
                Objects.toString(previewSize);
            } else {
                Objects.toString(fpsRange);
                Objects.toString(previewSize);
            }
            // HDR at an upper bound of 60 fps or more turns both optical and video stabilization
            // off, each set caught on its own.
            if (hdrProfile > 1L && fpsRange != null && fpsRange.getUpper().intValue() >= 60) {
                try {
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, off);
                } catch (Throwable ignored) {
                }
                try {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, off);
                } catch (Throwable ignored) {
                }
                Objects.toString(previewSize);
                Objects.toString(fpsRange);
            } else if (preferences.getBoolean("checkBoxIsStabilizationEnabled", false)) {
                // With the stabilization preference on, optical stabilization (mode 1, ON) is
                // preferred with video stabilization off; without OIS, video stabilization is
                // turned on with OIS off. Returning simply ends the method, as nothing follows.
                int[] opticalModes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
                if (opticalModes != null) {
                    for (int mode : opticalModes) {
                        if (mode == 1) {
                            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, on);
                            builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, off);
                            return;
                        }
                    }
                }
                int[] videoModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                if (videoModes != null) {
                    for (int mode : videoModes) {
                        if (mode == 1) {
                            builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, on);
                            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, off);
                            return;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "setup3AControlsLocked FPS/stabilization failed", t);
        }
    }

    /** Shows a toast, at most once every two seconds. */
    public final void showToast(int duration, String text) {
        // lastToastTime is set before showing, so a toast that fails still counts toward the 2 s
        // throttle. API 25 goes through ToastCompat with a bad-token listener.
        if (SystemClock.elapsedRealtime() - lastToastTime < 2000L) {
            return;
        }
        lastToastTime = SystemClock.elapsedRealtime();
        try {
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat toast = ToastCompat.makeText(BVRApplication.appContext, text, duration);
                toast.setBadTokenListener(new ToastCallback(text));
                toast.show();
                return;
            }
            Toast.makeText(BVRApplication.appContext, text, duration).show();
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragment::"), TAG);
        }
    }

    /**
     * startMainThread must run first: callbacks go through mainHandler, and on API 28+ a null
     * handler throws inside the inner try and is reported as code -1008.
     */
    public final void startCamera(int cameraIdToOpen) {
        synchronized (stateLock) {
            // Clearing all four flags starts a new lifecycle, so failures of this open are
            // reported again.
            opening = false;
            stopping = false;
            cancelled = false;
            shuttingDown = false;
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String id = cameraId = String.valueOf(cameraIdToOpen);
            try {
                // Below API 28 the Handler overload of openCamera is used; from 28 the Executor
                // overload on the same looper, and only when CAMERA permission is granted (0 is
                // PERMISSION_GRANTED). Without permission the method returns without opening or
                // reporting.
                if (Build.VERSION.SDK_INT < 28) {
                    manager.openCamera(id, deviceStateCallback, mainHandler);
                    return;
                }
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    manager.openCamera(cameraId, new HandlerExecutor(mainHandler.getLooper()), deviceStateCallback);
                    return;
                }
            } catch (Exception e) {
                e.toString();
                // A null camera is reported here; onCameraFailure acts on it only if no main
                // device is current.
                onCameraFailure(null, -1008, "openCamera failed: " + e);
            }
        } catch (Exception e) {
            e.toString();
            onCameraFailure(null, -1009, "startCamera2 failed: " + e);
        }
    }

    /** The thread the main camera opens on and its session calls back on; a live one is reused. */
    public final synchronized void startMainThread() {
        Thread thread = this.mainThread;
        if (thread != null && thread.isAlive() && mainHandler != null) {
            return;
        }
        HandlerThread newThread = new HandlerThread("FilterCameraThread");
        this.mainThread = newThread;
        newThread.start();
        mainHandler = new Handler(newThread.getLooper());
    }

    /**
     * Reuses a live thread; otherwise starts a new one, on API 28+ with priority 10
     * (Process.THREAD_PRIORITY_BACKGROUND).
     */
    public final synchronized void startFilterThread() {
        Thread thread = this.filterThread;
        if (thread != null && thread.isAlive() && filterHandler != null) {
            return;
        }
        HandlerThread newThread;
        if (Build.VERSION.SDK_INT >= 28) {
            newThread = new HandlerThread("FilterServiceThread", 10);
            this.filterThread = newThread;
        } else {
            newThread = new HandlerThread("FilterServiceThread");
            this.filterThread = newThread;
        }
        newThread.start();
        filterHandler = new Handler(this.filterThread.getLooper());
    }

    /** Converts the latest NV21 frame to a bitmap, rotated by the sensor orientation. */
    public final void decodeYuvToBitmap() {
        try {
            byte[] data = yuvBytes;
            int width = rearPreviewSize.getWidth();
            int height = rearPreviewSize.getHeight();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Goes through an in-memory JPEG at quality 95 and back to a Bitmap; yuvBytes must
            // hold width * height * 3 / 2 bytes for rearPreviewSize.
            new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 95, stream);
            byte[] jpeg = stream.toByteArray();
            Bitmap bitmap = decodedBitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            short rotation = sensorOrientation;
            // Example: a 640x480 frame with orientation 90 becomes a 480x640 bitmap, replacing the
            // unrotated decode in decodedBitmap.
            if (rotation != 0) {
                decodedBitmap = rotateBitmap(bitmap, rotation);
            }
        } catch (Exception e) {
            // Errors such as a null yuvBytes or rearPreviewSize are logged and leave decodedBitmap
            // as it last was, which may be the unrotated decode.
            logError("Double Crashed:: " + e.toString());
        }
    }

    /**
     * API 30+ returns the upper bound of CONTROL_ZOOM_RATIO_RANGE, never below getMinZoomRatio;
     * otherwise the maximum digital zoom when above 1, else 1. Before startPreview sets
     * cameraCharacteristics it returns 1.
     */
    public final float getMaxZoomRatio() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                CameraCharacteristics characteristics = cameraCharacteristics;
                if (characteristics != null) {
                    Range<Float> range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                    if (range != null) {
                        return Math.max(getMinZoomRatio(), range.getUpper().floatValue());
                    }
                }
            }
            CameraCharacteristics characteristics = cameraCharacteristics;
            if (characteristics != null) {
                float maxDigitalZoom;
                try {
                    maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                            .floatValue();
                } catch (Exception e) {
                    Log.e(TAG, "GetMaxZoom::Error during camera init");
                    // -1 marks an unreadable value, so the > 1 test fails and 1.0 is returned.
                    maxDigitalZoom = -1.0F;
                }
                if (maxDigitalZoom > 1.0F) {
                    return maxDigitalZoom;
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "GetMaxZoomRatio failed", t);
        }
        return 1.0F;
    }

    /**
     * Lower bound of the zoom range, floored at 0.5: a range starting at 0.6 gives 0.6, one at 0.4
     * gives 0.5. Before API 30 or without characteristics it is 1.
     */
    public final float getMinZoomRatio() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                CameraCharacteristics characteristics = cameraCharacteristics;
                if (characteristics != null) {
                    Range<Float> range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                    if (range != null) {
                        return Math.max(0.5F, range.getLower().floatValue());
                    }
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "GetMinZoomRatio failed", t);
        }
        return 1.0F;
    }

    /** Creates the black overlay bitmap and the drop column positions once. */
    public final void initOverlay(int width, int height) {
        // Runs once per controller; later calls with another size keep the first bitmap and
        // columns.
        if (!overlayInitialized) {
            overlayInitialized = true;
            this.overlayWidth = width;
            this.overlayHeight = height;
            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlayBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0.0F, 0.0F, this.overlayWidth, this.overlayHeight, paint);
            // Example: width 640 gives 640 / 15 = 42 columns and 43 slots; the first 42 start at
            // row 1 and the extra slot at 0.
            dropPositions = new int[(columnCount = this.overlayWidth / rainCellSize) + 1];
            for (int i = 0; i < columnCount; i++) {
                dropPositions[i] = 1;
            }
        }
    }

    /** Opens the second camera into a YUV ImageReader on its own thread. */
    public final void setupRearCamera() {
        // Thread creation locks this, like the synchronized stop methods, so it cannot interleave
        // with stopRearThread.
        synchronized (this) {
            Thread thread = this.rearThread;
            if (thread == null || !thread.isAlive() || rearHandler == null) {
                HandlerThread newThread;
                if (Build.VERSION.SDK_INT >= 28) {
                    newThread = new HandlerThread("FilterRearServiceThread", -2);
                    this.rearThread = newThread;
                } else {
                    newThread = new HandlerThread("FilterRearServiceThread");
                    this.rearThread = newThread;
                }
                newThread.start();
                rearHandler = new Handler(this.rearThread.getLooper());
            }
        }
        try {
            CameraManager manager = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
            // The facing of the camera in listprefCamera decides the second camera: a non-front
            // one (LENS_FACING not 0) leads to a front camera, a front one to the first non-front
            // camera.
            CameraCharacteristics currentCharacteristics = manager.getCameraCharacteristics(prefs.getString("listprefCamera",
                    "0"));
            boolean pickFront;
            try {
                if (currentCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() != 0) {
                    pickFront = true;
                } else {
                    pickFront = false;
                }
            } catch (Exception e) {
                // Unreadable facing is treated as front, so a non-front second camera is searched
                // for.
                pickFront = false;
            }
            // findCameraId returns null when the list cannot be read; parseInt then throws and the
            // catch below returns before anything is opened.
            rearCharacteristics = manager.getCameraCharacteristics(String.valueOf(rearCameraId = Integer.parseInt(findCameraId(pickFront))));
        } catch (Exception e) {
            logError("MainService::SetupCameraNew::" + e.toString());
            return;
        }
        // Preferred YUV sizes are tried in this fixed order; the first listed size is the
        // fallback, and 640x480 is used when no YUV sizes are listed.
        Size[] outputSizes = rearCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.YUV_420_888);
        Size size;
        if (outputSizes == null) {
            Log.e(TAG, "YUV:Format:NO YUV::Size iSNULL");
            size = new Size(640, 480);
        } else if (containsSize(640, 480, outputSizes)) {
            size = new Size(640, 480);
        } else if (containsSize(640, 360, outputSizes)) {
            size = new Size(640, 360);
        } else if (containsSize(720, 480, outputSizes)) {
            size = new Size(720, 480);
        } else if (containsSize(800, 600, outputSizes)) {
            size = new Size(800, 600);
        } else if (containsSize(1080, 1080, outputSizes)) {
            size = new Size(1080, 1080);
        } else if (containsSize(1088, 1088, outputSizes)) {
            size = new Size(1088, 1088);
        } else if (containsSize(1280, 960, outputSizes)) {
            size = new Size(1280, 960);
        } else if (containsSize(1280, 720, outputSizes)) {
            size = new Size(1280, 720);
        } else if (containsSize(1920, 1080, outputSizes)) {
            size = new Size(1920, 1080);
        } else {
            size = new Size(outputSizes[0].getWidth(), outputSizes[0].getHeight());
        }
        rearPreviewSize = size;
        size.getHeight();
        rearPreviewSize.getWidth();
        int sdk = Build.VERSION.SDK_INT;
        Size readerSize = rearPreviewSize;
        ImageReader reader;
        // The reader holds at most 2 images; API 29+ also passes usage flags 3.
        if (sdk >= 29) {
            reader = ImageReader.newInstance(readerSize.getWidth(), rearPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2, 3L);
            imageReader = reader;
        } else {
            reader = ImageReader.newInstance(readerSize.getWidth(), rearPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            imageReader = reader;
        }
        // Frames go to imageListener on the rear thread.
        reader.setOnImageAvailableListener(imageListener, rearHandler);
        try {
            CameraManager manager = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
            // Waits up to 2.5 s for the permit; on timeout the outer catch logs the exception and
            // nothing is opened.
            if (!rearCameraOpenLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock rear camera opening.");
            }
            try {
                // After a successful openCamera call the permit stays taken; this method releases
                // it only when permission is missing or openCamera throws.
                if (ContextCompat.checkSelfPermission(BVRApplication.appContext, "android.permission.CAMERA") == 0) {
                    manager.openCamera(String.valueOf(rearCameraId), rearDeviceCallback, rearHandler);
                } else {
                    rearCameraOpenLock.release();
                }
            } catch (Exception e) {
                rearCameraOpenLock.release();
                Log.e(TAG, "CameraFragment::StartRecordingCamera2::Filter::" + e.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Builds the main request and session: characteristics, template, AF and intent, the output
     * Surface with optional physical camera, HDR profile and stream use case, then an asynchronous
     * session handed to PreviewSessionCallback2. Errors are reported through onCameraFailure only
     * while a main device exists.
     */
    public final void startPreview() {
        Integer videoMode = 3;
        try {
            cameraCharacteristics = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(cameraId);
        } catch (Exception e) {
            e.toString();
            CameraDevice camToReport = mainCameraDevice;
            if (camToReport != null) {
                onCameraFailure(camToReport, -1007, "getCameraCharacteristics failed: " + e);
            }
            return;
        }
        try {
            CameraDevice device = mainCameraDevice;
            if (device == null) {
                logError("StartPreviewNew::mCameraDevice2 is null");
                return;
            }
            // TEMPLATE_RECORD falls back to TEMPLATE_PREVIEW when the device refuses it.
            try {
                previewRequest = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            } catch (CameraAccessException e) {
                logError("CameraManagerSurface: TEMPLATE_RECORD failed; falling back to PREVIEW: " + e);
                previewRequest = mainCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            }
            try {
                // Value 3 is both CONTROL_AF_MODE_CONTINUOUS_VIDEO and
                // CONTROL_CAPTURE_INTENT_VIDEO_RECORD; AF is set only when
                // CapabilityChecker.supports finds 3 among the offered AF modes.
                int[] afModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                if (afModes != null && CapabilityChecker.supports(3, afModes)) {
                    previewRequest.set(CaptureRequest.CONTROL_AF_MODE, videoMode);
                }
            } catch (Throwable t) {
                logError("CameraManagerSurface: AF selection ignored: " + t);
            }
            try {
                previewRequest.set(CaptureRequest.CONTROL_CAPTURE_INTENT, videoMode);
            } catch (Throwable t) {
                logError("CameraManagerSurface: video capture intent ignored: " + t);
            }
            this.prefs.getString("listTestPrefCamera", "-1");
            ArrayList<OutputConfiguration> surfaces = new ArrayList<>();
            // Without a SurfaceTexture no session is created and no failure is reported.
            if (surfaceTexture == null) {
                logError("CameraManager::StartPreviewNew::surfaceTexture is NULL");
            } else {
                // The texture's default buffer size is set to the resolved stream size before a
                // Surface is created on it.
                Size size = resolveSurfaceTextureSize(cameraCharacteristics, configWidth, configHeight);
                previewWidth = size.getWidth();
                int height = previewHeight = size.getHeight();
                previewSize = size;
                surfaceTexture.setDefaultBufferSize(previewWidth, height);
                Surface surface = new Surface(surfaceTexture);
                synchronized (stateLock) {
                    // Stored under stateLock so closeCameraDevice can detach it and have it
                    // released later.
                    previewSurface = surface;
                }
                OutputConfiguration config = new OutputConfiguration(surface);
                boolean[] physicalSelected = {false};
                // A physical stream is used only on API 28+ when pref_phys_diable is false (its
                // default is true), and only for an id other than -1 and 0 that the logical camera
                // advertises; otherwise the logical stream stays.
                if (Build.VERSION.SDK_INT >= 28 && !this.prefs.getBoolean("pref_phys_diable", true)) {
                    try {
                        String testCam = this.prefs.getString("listTestPrefCamera", "-1");
                        if (testCam != null && !"-1".equals(testCam) && !"0".equals(testCam)
                                && cameraCharacteristics.getPhysicalCameraIds().contains(testCam)) {
                            config.setPhysicalCameraId(testCam);
                            physicalSelected[0] = true;
                        } else {
                            Log.w(TAG,
                                    "CameraManagerSurface: requested physical camera " + testCam
                                    + " not advertised; using logical");
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "CameraManagerSurface: physical stream unavailable, using logical", e);
                    }
                }
                // Dynamic range profiles need API 33; profile 1 or less leaves the default.
                if (Build.VERSION.SDK_INT >= 33) {
                    long profile = hdrProfile;
                    if (profile > 1L) {
                        try {
                            config.setDynamicRangeProfile(profile);
                        } catch (Exception e) {
                            logError("CameraManager::setDynamicRangeProfile::" + e.toString());
                        }
                    }
                }
                // One-element arrays carry the chosen options to PreviewSessionCallback2.
                boolean[] useStreamUseCase = {false};
                // The stream use case is set only for SDR (hdrProfile 1 or less), when the
                // preference allows it (default on) and the device lists 3, VIDEO_RECORD.
                if (this.prefs.getBoolean("pref_codec_record_stream_usecase", true) && Build.VERSION.SDK_INT >= 33
                        && hdrProfile <= 1L) {
                    try {
                        long[] supported = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
                        if (supported != null) {
                            for (long candidate : supported) {
                                if (candidate == 3L) {
                                    config.setStreamUseCase(3L);
                                    useStreamUseCase[0] = true;
                                    break;
                                }
                            }
                        }
                    } catch (Throwable t) {
                        useStreamUseCase[0] = false;
                        logError("CameraManagerSurface: stream use case unavailable: " + t);
                    }
                }
                surfaces.add(config);
                // The same Surface is the session output and the request target; the session
                // callback receives it and both option arrays, and runs on mainHandler.
                previewRequest.addTarget(surface);
                mainCameraDevice.createCaptureSessionByOutputConfigurations(surfaces,
                        new PreviewSessionCallback2(this, useStreamUseCase, physicalSelected, surface), mainHandler);
            }
        } catch (Exception e) {
            logError("CameraManager::StartPreviewNew::" + e);
            CameraDevice camToReport = mainCameraDevice;
            if (camToReport != null) {
                onCameraFailure(camToReport, -1006, "StartPreviewNew failed: " + e);
            }
        }
    }

    /**
     * Needs rearCameraDevice and imageReader from setupRearCamera; creates a single-output session
     * to the reader's Surface on rearHandler with CameraSessionCallback2, and a TEMPLATE_PREVIEW
     * builder targeting that Surface.
     */
    public final void startPreviewRear() {
        try {
            rearCharacteristics = ((CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE))
                    .getCameraCharacteristics(String.valueOf(rearCameraId));
            rearRequestBuilder = rearCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            ArrayList<OutputConfiguration> surfaces = new ArrayList<>(2);
            Surface readerSurface = imageReader.getSurface();
            surfaces.add(new OutputConfiguration(readerSurface));
            rearRequestBuilder.addTarget(imageReader.getSurface());
            rearCameraDevice.createCaptureSessionByOutputConfigurations(surfaces, new CameraSessionCallback2(this), rearHandler);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragment::StartPreviewRearNew:Filter::"), TAG);
        }
    }

    /**
     * Fields are cleared first so a later startMainThread makes a new thread. quitSafely lets due
     * messages finish; the 500 ms join is skipped when called on the thread itself, where it could
     * only wait out its timeout. The filter and rear threads and the segmenter are stopped too.
     */
    public final synchronized void stopMainThread() {
        HandlerThread thread = this.mainThread;
        this.mainThread = null;
        mainHandler = null;
        if (thread != null) {
            try {
                thread.quitSafely();
                if (Thread.currentThread() != thread) {
                    thread.join(500L);
                }
            } catch (Throwable t) {
                Log.w(TAG, "Unable to stop main camera thread", t);
            }
        }
        stopFilterThread();
        stopRearThread();
        closeSegmenter();
    }

    /**
     * Closes the main device and all second-camera resources; with hard, the threads stop later on
     * the main looper: after 700 ms when no main device was open, else after 4000 ms, later than
     * the 3500 ms task closeCameraDevice posts.
     */
    public final void stopCamera(boolean hard) {
        if (hard) {
            shuttingDown = true;
        }
        boolean owned;
        synchronized (stateLock) {
            owned = mainCameraDevice != null;
        }
        // cancelStartup true marks cancelled, so failure reports arriving afterwards are ignored.
        closeCameraDevice("StopCameraManagerCamera", true);
        closeCameraResources();
        if (hard) {
            if (!owned) {
                new Handler(Looper.getMainLooper()).postDelayed(this::stopMainThread, 700L);
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(this::stopMainThread, 4000L);
        }
    }

    /** Closes the second camera, its session and reader, the segmenter and the helper threads. */
    public final void closeCameraResources() {
        // Closes session, device and reader in that order, each in its own try so one failure does
        // not skip the later steps.
        try {
            CameraCaptureSession session = captureSession;
            if (session != null) {
                session.abortCaptures();
                captureSession.close();
                captureSession = null;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("StopCamera:"), TAG);
        }
        try {
            CameraDevice device = rearCameraDevice;
            if (device != null) {
                device.close();
                rearCameraDevice = null;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("StopCamera:"), TAG);
        }
        try {
            ImageReader reader = imageReader;
            if (reader != null) {
                reader.close();
                imageReader = null;
            }
        } catch (Exception e) {
            logError("MainService::" + e.toString());
        }
        closeSegmenter();
        stopFilterThread();
        stopRearThread();
    }

    /**
     * Same pattern as stopMainThread: clear the fields, quit safely, and join up to 500 ms unless
     * on the thread itself.
     */
    public final synchronized void stopRearThread() {
        HandlerThread localThread = this.rearThread;
        this.rearThread = null;
        rearHandler = null;
        if (localThread == null) {
            return;
        }
        try {
            localThread.quitSafely();
            if (Thread.currentThread() != localThread) {
                localThread.join(500L);
            }
        } catch (Throwable t) {
            Log.w(TAG, "StopRearBackgroundThread failed", t);
        }
    }

    public final synchronized void stopFilterThread() {
        HandlerThread localThread = this.filterThread;
        this.filterThread = null;
        filterHandler = null;
        if (localThread == null) {
            return;
        }
        try {
            localThread.quitSafely();
            if (Thread.currentThread() != localThread) {
                localThread.join(500L);
            }
        } catch (Throwable t) {
            Log.w(TAG, "StopSecondBackgroundThread failed", t);
        }
    }

    /** Applies SDR color, noise, edge, anti-banding and distortion options from the preferences. */
    public final void applySdrOptions(CaptureRequest.Builder builder, CameraCharacteristics characteristics) {
        if (builder != null && characteristics != null) {
            SharedPreferences preferences = this.prefs;
            // Only for SDR; any HDR profile above 1 leaves all these keys at their template
            // values.
            if (preferences != null && hdrProfile <= 1L) {
                if (preferences.getBoolean("chkUseFullAutomatic", true)) {
                    try {
                        // 1 is COLOR_CORRECTION_MODE_FAST.
                        builder.set(CaptureRequest.COLOR_CORRECTION_MODE, 1);
                    } catch (Throwable t) {
                        Log.w(TAG, "MediaCodec SDR: COLOR_CORRECTION_MODE_FAST unsupported", t);
                    }
                }
                try {
                    int[] noiseModes = characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);
                    int requested = getIntPreference("listNoise");
                    boolean cleanCapture = preferences.getBoolean("pref_codec_clean_capture", false) && targetFps <= 30;
                    boolean nativeFast = preferences.getBoolean("pref_codec_sdr_native_fast", true);
                    // listNoise 0 means automatic: HIGH_QUALITY (2) when clean capture is on and
                    // targetFps is 30 or less, else FAST (1) unless pref_codec_sdr_native_fast is
                    // off, else no override (-1).
                    if (requested == 0) {
                        if (cleanCapture) {
                            requested = 2;
                        } else if (nativeFast) {
                            requested = 1;
                        } else {
                            requested = -1;
                        }
                    }
                    // A listed request is used as is. An unlisted 2 falls back to 1 when 1 is
                    // listed; any other unlisted request, or -1, leaves the HAL default. Example:
                    // clean capture on a device offering only 0 and 1 ends with mode 1.
                    int mode = 1;
                    if (requested >= 0 && contains(requested, noiseModes)) {
                        mode = requested;
                    } else if (requested != 2 || !contains(1, noiseModes)) {
                        mode = -1;
                    }
                    if (mode >= 0) {
                        builder.set(CaptureRequest.NOISE_REDUCTION_MODE, mode);
                    } else {
                        Arrays.toString(noiseModes);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "MediaCodec SDR noise reduction unsupported; retaining HAL default", t);
                }
                try {
                    // Edge, anti-banding and distortion share one rule: 0 means no override, and
                    // any other value is set only when the device lists it.
                    int edgeMode = getIntPreference("listEdge");
                    int[] edgeModes = characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES);
                    if (edgeMode != 0 && contains(edgeMode, edgeModes)) {
                        builder.set(CaptureRequest.EDGE_MODE, edgeMode);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "MediaCodec SDR edge override ignored", t);
                }
                try {
                    int antibandingMode = getIntPreference("listAntibanding");
                    int[] antibandingModes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);
                    if (antibandingMode != 0 && contains(antibandingMode, antibandingModes)) {
                        builder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, antibandingMode);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "MediaCodec SDR anti-banding override ignored", t);
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        int distortionMode = getIntPreference("listDistortion");
                        int[] distortionModes = characteristics.get(CameraCharacteristics.DISTORTION_CORRECTION_AVAILABLE_MODES);
                        if (distortionMode != 0 && contains(distortionMode, distortionModes)) {
                            builder.set(CaptureRequest.DISTORTION_CORRECTION_MODE, distortionMode);
                        }
                    } catch (Throwable t) {
                        Log.w(TAG, "MediaCodec SDR distortion override ignored", t);
                    }
                }
            }
        }
    }

    /**
     * Detaches and closes the main session and device. The preview surface is released
     * later, once the device had time to close.
     */
    public final void closeCameraDevice(String reason, boolean cancelStartup) {
        CameraCaptureSession session;
        CameraDevice device;
        Surface surface;
        // Session, device and surface are detached and their fields nulled under the lock, so a
        // second call finds nothing to close; the device joins closedDevices so late failures for
        // it are ignored, and its surface is kept in deviceSurfaceMap.
        synchronized (stateLock) {
            if (cancelStartup) {
                cancelled = true;
            }
            stopping = true;
            session = previewSession;
            previewSession = null;
            device = mainCameraDevice;
            mainCameraDevice = null;
            surface = this.previewSurface;
            this.previewSurface = null;
            if (device != null) {
                this.closedDevices.add(device);
                if (surface != null) {
                    deviceSurfaceMap.put(device, surface);
                }
            }
        }
        // stopRepeating, abortCaptures and close run in that order, each caught on its own so a
        // throwing step does not skip the rest.
        if (session != null) {
            try {
                session.stopRepeating();
            } catch (Throwable t) {
                Log.w(TAG, "Camera2 stopRepeating during ".concat(reason), t);
            }
            try {
                session.abortCaptures();
            } catch (Throwable t) {
                Log.w(TAG, "Camera2 abortCaptures during ".concat(reason), t);
            }
            try {
                session.close();
            } catch (Throwable t) {
                Log.w(TAG, "Camera2 session.close during ".concat(reason), t);
            }
        }
        if (device != null) {
            try {
                device.close();
            } catch (Throwable t) {
                Log.w(TAG, "Camera2 device.close during ".concat(reason), t);
            }
            if (surface != null) {
                // The surface is not released right away. CameraCloseTimeoutTask runs on the main
                // looper 3500 ms later for this device.
                new Handler(Looper.getMainLooper()).postDelayed(new CameraCloseTimeoutTask(this, device, reason), 3500L);
            }
        } else if (surface != null) {
            // With no device nothing can still be writing to the surface, so it is released at
            // once.
            try {
                surface.release();
            } catch (Throwable t) {
                Log.w(TAG, "Camera2 output Surface release failed", t);
            }
        }
    }

    /**
     * Makes a transparent mask the size of the given bitmap with one green disc at (250, 280),
     * radius 300, alpha circleAlpha; maskPaint uses DST_IN, which keeps destination pixels only
     * where the drawn source has alpha.
     */
    public final void createCircleMask(Bitmap bitmap) {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        paint.setAlpha(circleAlpha);
        canvas.drawCircle(250.0F, 280.0F, 300.0F, paint);
        circleMaskBitmap = mask;
    }

    /** Draws one step of falling characters, one per column. */
    public final void drawMatrixRain(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        paint.setTextSize(15.0F);
        // Walks every slot, including the extra one, so initOverlay must have run first; each slot
        // draws a random character at x = i * 15 with its baseline at row * 15.
        for (int i = 0; i < dropPositions.length; i++) {
            int index = random.nextInt(rainCharacterCount);
            String character = String.valueOf(rainCharacters[index]);
            byte cellSize = rainCellSize;
            canvas.drawText(character, i * cellSize, dropPositions[i] * cellSize, paint);
            // A column below the overlay restarts with 2.5% chance per call, reset to 0 and then
            // incremented to row 1. With height 480, row 33 (y 495) may reset, row 32 (y 480) may
            // not.
            if (dropPositions[i] * cellSize > overlayHeight && Math.random() > 0.975) {
                dropPositions[i] = 0;
            }
            dropPositions[i]++;
        }
    }

    /**
     * Picks the AE target FPS range for the target frame rate, limited by what the
     * preview size sustains in a regular session.
     */
    public final Range<Integer> selectFpsRange(CameraCharacteristics characteristics) {
        Integer fps60 = 60;
        int fps = this.targetFps;
        int target = 30;
        if (fps <= 0) {
            fps = 30;
        }
        Size size = previewSize;
        // On the device named blazer, HDR at 60 fps with a stream of at least 3840x2160 in either
        // orientation drops to 30 and skips the duration check.
        boolean isBlazer = "blazer".equalsIgnoreCase(Build.DEVICE);
        boolean limitedFor4k = false;
        if (isBlazer && hdrProfile > 1L && fps >= 60 && size != null) {
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            if (longSide >= 3840 && shortSide >= 2160) {
                size.toString();
                fps = 30;
                limitedFor4k = true;
            }
        }
        if (!limitedFor4k) {
            int maxFps;
            if (characteristics != null && size != null) {
                try {
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        // Maximum regular FPS is 1e9 over the minimum frame duration in ns:
                        // 33,333,333 ns gives 30 and 16,666,667 ns gives 60. 0 means unknown and
                        // disables clamping.
                        long minFrameDuration = map.getOutputMinFrameDuration(SurfaceTexture.class, size);
                        if (minFrameDuration > 0L) {
                            int computed = (int) Math.round(1E09 / minFrameDuration);
                            size.toString();
                            maxFps = Math.max(1, computed);
                        } else {
                            size.toString();
                            maxFps = 0;
                        }
                    } else {
                        maxFps = 0;
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "getMaxRegularFpsForSurfaceTexture failed", t);
                    maxFps = 0;
                }
            } else {
                maxFps = 0;
            }
            // An unsustainable rate is clamped to the limit but never above 30: target 60 with a
            // 45 fps limit becomes 30, with a 24 fps limit 24.
            if (maxFps > 0 && fps > maxFps) {
                int clamped = Math.max(1, Math.min(30, maxFps));
                Log.w(TAG,
                        "CameraManagerSurface::FPS " + fps + " not sustainable for " + size
                        + " in regular session; clamping to " + clamped);
                fps = clamped;
            }
        }
        // A 60 fps target that survived clamping returns a fixed 60-60 range without checking the
        // advertised list.
        if (this.targetFps == 60 && fps == 60) {
            return Range.create(fps60, fps60);
        }
        Integer fps30 = 30;
        if (fps > 0) {
            target = fps;
        }
        Range<Integer> result;
        try {
            Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges != null && ranges.length != 0) {
                // Search order: an exact fixed range [t, t]; then the containing range with the
                // highest lower bound (for 30, [24, 30] beats [15, 30]); then the range whose
                // upper bound is closest to t. No list gives [30, 30].
                for (Range<Integer> range : ranges) {
                    if (range != null && range.getLower().intValue() == target
                            && range.getUpper().intValue() == target) {
                        return range;
                    }
                }
                result = null;
                for (Range<Integer> range : ranges) {
                    if (range != null && range.getLower().intValue() <= target
                            && range.getUpper().intValue() >= target && (result == null
                            || range.getLower().intValue() > result.getLower().intValue())) {
                        result = range;
                    }
                }
                if (result == null) {
                    result = ranges[0];
                    int bestDiff = Math.abs(result.getUpper().intValue() - target);
                    for (Range<Integer> range : ranges) {
                        if (range != null) {
                            int diff = Math.abs(range.getUpper().intValue() - target);
                            if (diff < bestDiff) {
                                result = range;
                                bestDiff = diff;
                            }
                        }
                    }
                }
                return result;
            }
            result = new Range<>(fps30, fps30);
        } catch (Throwable t) {
            Log.w(TAG, "Unable to resolve camera FPS range: " + t);
            result = new Range<>(fps30, fps30);
        }
        return result;
    }

    /**
     * True only with both a device and a session and neither failure handling nor stopping under
     * way, read together under stateLock.
     */
    public final boolean isPreviewActive() {
        boolean active;
        synchronized (stateLock) {
            active = !opening && !stopping && mainCameraDevice != null && previewSession != null;
        }
        return active;
    }

    /**
     * Acts only once a preview session exists. NaN or infinite input becomes 1, then the value is
     * clamped to [getMinZoomRatio, getMaxZoomRatio], e.g. 15 on a 0.6 to 10 range gives 10. The
     * result goes to ZoomPreviewOptical and ZoomPreviewFloat2, which setup3AControlsLocked reads
     * for the next session.
     */
    public final void setZoomRatio(float ratio) {
        try {
            if (cameraCharacteristics != null && previewRequest != null && previewSession != null) {
                zoomRatio = Math.max(getMinZoomRatio(), Math.min(getMaxZoomRatio(), Float.isNaN(ratio) || Float.isInfinite(ratio) ? 1.0F : ratio));
                prefs.edit().putFloat("ZoomPreviewOptical", zoomRatio).putFloat("ZoomPreviewFloat", 1.0F)
                        .putFloat("ZoomPreviewFloat2", zoomRatio).apply();
                // API 30+ uses the zoom ratio with the full active array as crop; older levels set
                // the centered crop from zoomCropRect, skipped when that returns null.
                if (Build.VERSION.SDK_INT >= 30) {
                    previewRequest.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio);
                    Rect active = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                    if (active != null) {
                        previewRequest.set(CaptureRequest.SCALER_CROP_REGION, active);
                    }
                } else {
                    Rect zoom = zoomCropRect(zoomRatio, cameraCharacteristics);
                    if (zoom != null) {
                        previewRequest.set(CaptureRequest.SCALER_CROP_REGION, zoom);
                    }
                }
                // The updated request replaces the repeating request, with no capture callback, on
                // mainHandler.
                previewSession.setRepeatingRequest(previewRequest.build(), null, mainHandler);
            }
        } catch (Throwable t) {
            Log.e(TAG, "SetZoomRatio failed", t);
        }
    }
}
