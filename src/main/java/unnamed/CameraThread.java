/*
 * Runs a Looper thread that drives two Camera2 cameras: the camera chosen in preferences feeds the
 * GL view's SurfaceTexture, and the opposite-facing one streams 640x360 YUV frames into an
 * ImageReader. openCameraThread starts mainServiceThread and opens the main camera through
 * openCallback. configurePreview then picks sizes and builds a record session on
 * previewCameraDevice, whose callbacks run on that thread. setupRearCameraFilter opens the second
 * camera through stateCallback under the one-permit cameraLock, and startRearPreview builds its
 * session from cameraDevice and imageReader. Frame helpers convert Images to NV21 and to Bitmaps,
 * run selfie segmentation and turn its confidence buffer into the maskColors overlay.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.HardwareBuffer;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.testaudiovideosample.CameraGLView;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraThread extends Thread {
    public static final int DEFAULT_FLAGS = 0;

    public final Object lock = new Object();
    /**
     * One permit guarding the second camera's open: setupRearCameraFilter waits up to 2.5 s for it
     * and gives it back here only when permission is missing or openCamera throws; on a successful
     * open this class does not release it.
     */
    public final Semaphore cameraLock = new Semaphore(1);

    /**
     * Set true under lock in run() once looperHolder is published, and false again after the
     * Looper quits.
     */
    public volatile boolean running = false;
    public Size previewSize;

    public int previewWidth = 0;
    public int previewHeight = 0;

    /**
     * Replaced in openCameraThread by the "listprefCamera" preference; must parse as an int or the
     * main camera is not opened.
     */
    public String cameraId = "0";
    /**
     * Second camera used by startRearPreview and closeRearCamera; this class only reads and clears
     * it.
     */
    public CameraDevice cameraDevice;

    public final Object sessionLock = new Object();
    /**
     * Receives the second camera's open events; passed to openCamera in setupRearCameraFilter with
     * filterHandler.
     */
    public final CameraStateCallback8 stateCallback = new CameraStateCallback8(this);
    // thread
    public HandlerThread mainServiceThread;
    /**
     * Looper of mainServiceThread; configurePreview reads it, so openCameraThread must have run
     * first.
     */
    public Handler mainServiceHandler;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder;
    public CaptureRequest.Builder captureRequestBuilder;
    /**
     * Off-screen target of the second camera's session, created once and reused across
     * startRearPreview calls.
     */
    public SurfaceTexture dummySurfaceTexture = null;
    /**
     * elapsedRealtime of the last second-camera error toast; 0 lets the first toast through.
     */
    public long lastToastTime = 0L;
    /**
     * Numeric id of the second camera, taken from findCameraId; stays 1 if that lookup throws.
     */
    public int rearCameraIndex = 1;

    public final Semaphore previewLock = new Semaphore(1);
    public Bitmap lastBitmap = null;
    public boolean segmentationBusy = false;
    public final AtomicBoolean isProcessing = new AtomicBoolean(false);

    public Segmenter segmenter = null;
    public SelfieSegmenterOptions segmenterOptions = null;

    public SharedPreferences prefs;
    public Size recordSize;
    public CameraCharacteristics cameraCharacteristics;
    public ImageReader imageReader;
    public HandlerThread filterThread;
    public Handler filterHandler;
    public HandlerThread secondaryThread;
    public Handler secondaryHandler;
    public CameraGLViewHandler looperHolder;
    /**
     * Gets the second camera's ImageReader frames on filterHandler.
     */
    public final RearPreviewFrameListener filterListener = new RearPreviewFrameListener(this);
    /**
     * Cleared by segmentImage when process() throws synchronously.
     */
    public final AtomicBoolean segmentationInProgress = new AtomicBoolean(false);
    public int frameHeight = 480;
    public int frameWidth = 640;
    /**
     * Latest segmentation overlay, one ARGB value per mask pixel; replaced only when a mask has
     * enough partial-confidence pixels.
     */
    public int[] maskColors = null;
    /**
     * Main camera device; configurePreview creates its record request and session from it, so it
     * must be non-null then.
     */
    public CameraDevice previewCameraDevice = null;
    /**
     * Receives the main camera's open events in openCameraThread.
     */
    public final CameraOpenListener openCallback = new CameraOpenListener(this);
    /**
     * Zoom ratio bounds and current value; stay 1.0 below API 30, where no zoom is read or set.
     */
    public float zoomMax = 1.0F;
    public float zoomMin = 1.0F;
    public float zoomCurrent = 1.0F;
    public CameraCaptureSession previewCaptureSession = null;
    /**
     * -1 means no profile picked; otherwise the first supported dynamic range profile above 1
     * found in configurePreview.
     */
    public long dynamicRangeProfile = -1L;
    /**
     * Weak, so this thread does not keep the view alive; configurePreview dereferences it without
     * a null check.
     */
    public final WeakReference<CameraGLView> viewRef;

    public static void logError(String msg) {
        Log.e("CameraGLView", msg);
    }

    /**
     * Scans the camera ids in list order and returns the first whose front-facing status equals
     * facing_front; ids must parse as ints. Example: ids "0","1","2" with "1" front-facing and
     * facing_front true returns "1"; with false it returns "0".
     */
    public static String findCameraId(boolean facing_front) {
        CameraManager manager = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
        String[] cameraList = null;
        try {
            cameraList = manager.getCameraIdList();
        } catch (Exception ignored) {
        }
        int i = 0;
        int lastIndex = 0;
        // lastIndex trails i, so when nothing matches it ends on the last index and the last id is
        // returned.
        for (; i < cameraList.length; i++) {
            int camera_id = Integer.parseInt(cameraList[i]);
            boolean camera_found;
            try {
                CameraManager manager2 = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
                // LENS_FACING is unboxed for the compare; if the lookup fails, the catch marks
                // this camera as not found and the scan goes on.
                camera_found = (manager2.getCameraCharacteristics(String.valueOf(camera_id)).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) == facing_front;
            } catch (Exception ex) {
                camera_found = false;
                Log.e("CameraGLView", ex.toString());
            }
            if (camera_found) break;
            lastIndex = i;
        }
        // no camera with the wanted facing: fall back to the last one checked
        if (i >= cameraList.length) {
            i = lastIndex;
        }
        return cameraList[i];
    }

    /**
     * Linear search; a null array returns false, so a missing capability list counts as
     * unsupported.
     */
    public static boolean containsInt(int value, int[] modes) {
        if (modes != null) {
            for (int mode : modes) {
                if (mode == value) return true;
            }
        }
        return false;
    }

    public CameraThread(CameraGLView glView) {
        super("Camera thread");
        viewRef = new WeakReference<>(glView);
    }

    /**
     * Converts a YUV_420_888 Image to a full-size ARGB_8888 Bitmap by repacking it as NV21,
     * JPEG-compressing it at quality 80 and decoding the JPEG; the round trip is lossy, and any
     * exception is logged and yields null.
     */
    public static Bitmap imageToBitmap(Image image) {
        try {
            byte[] data = CameraThread.imageToYuv420(image);
            int width = image.getWidth();
            int height = image.getHeight();
            // NV21 matches the layout imageToYuv420 produces: the Y plane, then interleaved V and
            // U.
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
            final Rect toRect = new Rect(0, 0, width, height);
            int quality = 80;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(toRect, quality, out);
            byte[] jpegBytes = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false and inSampleSize 1 keep the decoded bitmap at exactly width x height.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            options.inScaled = false;
            return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
        } catch (Exception ex) {
            ErrorLog.logError(ex, "yuv420ToBitmap failed: ", "CameraGLView");
        }
        return null;
    }

    /**
     * Packs the three planes into NV21, reading each sample through the plane's row and pixel
     * strides so padded rows and interleaved chroma both copy correctly. Example: 640x360 gives
     * 230400 Y bytes plus 2 x 57600 chroma bytes, 345600 in total.
     */
    public static byte[] imageToYuv420(Image image) {
        byte[] data;
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer0 = planes[0].getBuffer();
        ByteBuffer buffer1 = planes[1].getBuffer();
        ByteBuffer buffer2 = planes[2].getBuffer();
        int offset = 0;
        // Y is width*height, and V and U are each a quarter of that at half resolution in both
        // directions.
        data = new byte[width * height + (width * height / 4) * 2];
        int rowStride = planes[0].getRowStride();
        int pixelStride = planes[0].getPixelStride();
        for (int row = 0; row < height; ++row) {
            for (int col = 0; col < width; ++col) {
                int bufferOffset = row * rowStride + col * pixelStride;
                data[offset++] = buffer0.get(bufferOffset);
            }
        }
        // U and V plane
        int rowStride1 = planes[1].getRowStride();
        int pixStrideU = planes[1].getPixelStride();
        int rowStride2 = planes[2].getRowStride();
        int pixStrideV = planes[2].getPixelStride();
        // Odd widths or heights round down, so the last chroma column or row is not copied.
        for (int row = 0; row < height / 2; ++row) {
            for (int col = 0; col < width / 2; ++col) {
                int indexV = row * rowStride2 + col * pixStrideV;
                int indexU = row * rowStride1 + col * pixStrideU;
                // V is written before U because NV21 orders each chroma pair as V then U.
                data[offset++] = buffer2.get(indexV);
                data[offset++] = buffer1.get(indexU);
            }
        }
        return data;
    }

    /**
     * From API 30, reads the device's zoom ratio range into zoomMin and zoomMax and writes both to
     * prefs; prefs must already be set. A null range or characteristics leaves everything
     * unchanged.
     */
    public final void applyZoomRange(CameraCharacteristics chars) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (chars != null) {
                Range<Float> zoomRange = chars.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                if (zoomRange != null) {
                    float max = zoomRange.getUpper();
                    float min = zoomRange.getLower();
                    this.zoomMax = max;
                    this.zoomMin = min;
                    // commit() writes synchronously, so setup3AControls can read the same keys
                    // back straight after this call.
                    prefs.edit().putFloat("ZoomPreviewOpticalMax", this.zoomMax).commit();
                    prefs.edit().putFloat("ZoomPreviewOpticalMin", this.zoomMin).commit();
                }
            }
        }
    }

    /**
     * Starts filterThread if needed, picks the camera facing the other way from the preference
     * camera, recreates the 640x360 ImageReader, and opens that camera with stateCallback under
     * cameraLock. prefs must be set before this runs.
     */
    public final void setupRearCameraFilter() {
        if (filterThread == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                filterThread = new HandlerThread("FilterRearServiceThread", Process.THREAD_PRIORITY_FOREGROUND);
            } else {
                filterThread = new HandlerThread("FilterRearServiceThread");
            }
            filterThread.start();
            filterHandler = new Handler(filterThread.getLooper());
        }
        // START FILTER
        try {
            CameraManager manager2 = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
            // Reads prefs directly, so a null prefs drops into the catch and rearCameraIndex keeps
            // its previous value.
            CameraCharacteristics characteristics1 = manager2.getCameraCharacteristics(prefs.getString("listprefCamera", "0"));
            boolean facing_front;
            try {
                // True when the chosen camera is not front-facing, so findCameraId is asked for a
                // front camera; a front camera or a failed lookup asks for a non-front one.
                facing_front = characteristics1.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_FRONT;
            } catch (Exception ex) {
                facing_front = false;
            }
            String camId = findCameraId(facing_front);
            rearCameraIndex = Integer.parseInt(camId);
            manager2.getCameraCharacteristics(String.valueOf(rearCameraIndex));
        } catch (Exception ex) {
            logError("MainService::SetupCameraNew::" + ex.toString());
        }
        try {
            if (imageReader != null) {
                // The previous reader is closed before a new one is made, so repeated calls do not
                // leak readers.
                imageReader.close();
                imageReader = null;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                // Two buffered images; on API 29+ the usage flag requests buffers suited to
                // frequent CPU reads, as imageToYuv420 does.
                imageReader = ImageReader.newInstance(640, 360, ImageFormat.YUV_420_888, 2, HardwareBuffer.USAGE_CPU_READ_OFTEN);
            } else {
                imageReader = ImageReader.newInstance(640, 360, ImageFormat.YUV_420_888, 2);
            }
            imageReader.setOnImageAvailableListener(filterListener, filterHandler);
        } catch (Exception e) {
            logError("SetupRearCameraFilter: rear ImageReader failed: " + e);
        }
        imageReader.setOnImageAvailableListener(filterListener, filterHandler);

        try {
            CameraManager manager = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
            // A timeout throws into the outer catch, which only logs it, so the camera stays
            // unopened.
            if (!cameraLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock rear camera opening.");
            }

            try {
                // Without CAMERA permission the permit is returned at once, since no open callback
                // will follow.
                if (PackageManager.PERMISSION_GRANTED == ContextCompatHelper.checkSelfPermission(BVRApplication.appContext, Manifest.permission.CAMERA)) {
                    manager.openCamera(String.valueOf(rearCameraIndex), stateCallback, filterHandler);
                } else {
                    cameraLock.release();
                }
            } catch (Exception ex) {
                cameraLock.release();
                Log.e("CameraGLView", "CameraFragment::StartRecordingCamera2::Filter::" + ex.toString());
            }
        } catch (Exception ex) {
            Log.e("CameraGLView", ex.toString());
        }
    }

    /**
     * Chooses the record size, then a square preview size no larger than 1920x1080, and builds a
     * TEMPLATE_RECORD session on previewCameraDevice with the GL view's texture as output. On API
     * 33+ it may also set an HDR dynamic range profile. Failures are logged and leave no session.
     */
    public final void configurePreview() {
        try {
            CameraManager manager3 = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
            cameraCharacteristics = manager3.getCameraCharacteristics(cameraId);
        } catch (Exception ex) {
            String str = ex.toString();
        }

        // Starts from the size given to openCameraThread; a high-quality CamcorderProfile for
        // camera 0 overrides it.
        recordSize = new Size(previewWidth, previewHeight);
        CameraGLView view = viewRef.get();
        SurfaceTexture texture = view.getSurfaceTexture();
        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        CamcorderProfile profile = null;
        try {
            profile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_HIGH);
            if (profile != null) {
                recordSize = new Size(profile.videoFrameWidth, profile.videoFrameHeight);
            }
        } catch (Exception ex) {
            Log.e("CameraGLView", ex.toString());
        }

        if (recordSize == null) {
            Size isOptional = new Size(1920, 1080);
            Size[] sizes = map.getOutputSizes(MediaRecorder.class);
            for (Size size : sizes) {
                if ((size.getWidth() > isOptional.getWidth()) && (size.getHeight() > isOptional.getHeight())) {
                    isOptional = new Size(size.getWidth(), size.getHeight());
                }
            }
            recordSize = isOptional;
            if ((recordSize.getHeight() >= 3840) || (recordSize.getWidth() >= 3840)) recordSize = new Size(3840, 2160);
        }

        // previewWidth and previewHeight now hold the record size, and preview candidates are
        // compared against it.
        previewWidth = recordSize.getWidth();
        previewHeight = recordSize.getHeight();

        int recordWidth = recordSize.getWidth();
        int recordHeight = recordSize.getHeight();
        Size mPreviewSize;

        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);

        int width = previewWidth;
        int height = previewHeight;
        Size record_size = recordSize;

        ArrayList<Size> bigEnough = new ArrayList<Size>();
        ArrayList<Size> notBigEnough = new ArrayList<Size>();
        int recordingWidth = record_size.getWidth();
        int recordingHeight = record_size.getHeight();

        int stadardwidth = 1920;
        int standardheight = 1080;

        // only square sizes within 1920x1080 are candidates
        for (Size size : sizes) {
            // Example: with a 1920x1080 record size no square fits both bounds, so every square
            // candidate lands in notBigEnough.
            if (size.getWidth() > stadardwidth || size.getHeight() > standardheight) {
                continue;
            }
            if (size.getHeight() != size.getWidth()) continue;

            if ((size.getWidth() >= width) && (size.getHeight() >= height)) {
                bigEnough.add(size);
            } else {
                notBigEnough.add(size);
            }
        }

        // The smallest candidate that covers the record size wins; failing that, the largest
        // smaller one, by PreviewSizeComparator. With no square candidates, the first listed size
        // is used even if it is not square.
        if (bigEnough.size() > 0) {
            mPreviewSize = Collections.min(bigEnough, new PreviewSizeComparator());
        } else if (notBigEnough.size() > 0) {
            mPreviewSize = Collections.max(notBigEnough, new PreviewSizeComparator());
        } else {
            Log.e("CameraGLView", "Couldn't find any suitable preview size");
            mPreviewSize = sizes[0];
        }
        previewSize = mPreviewSize;
        // Posted to the view's thread with this and the view, so it runs after previewSize is set
        // here.
        view.post(new PreviewLayoutRunnable(this, view));
        try {
            // Throws if previewCameraDevice is still null; the outer catch logs it and no session
            // is created.
            captureRequestBuilder = previewCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            if (Build.VERSION.SDK_INT >= 28) {
                int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                boolean multiCamUsed = false;
                if (capabilities != null) {
                    for (int cap : capabilities) {
                        if (cap == 11) {
                            multiCamUsed = true;
                            break;
                        }
                    }
                }
                Set<String> physicalCameras = cameraCharacteristics.getPhysicalCameraIds();
                if (multiCamUsed && physicalCameras != null && physicalCameras.size() > 0) {
                    Iterator<String> physicalIterator = physicalCameras.iterator();
                    // walks the physical ids up to "-1" without using them
                    while (physicalIterator.hasNext() && !physicalIterator.next().equals("-1")) {
                    }
                }
            }
            ArrayList<OutputConfiguration> outputConfig = new ArrayList<>(2);
            // A null texture leaves the session with no outputs and the request with no target.
            if (texture != null) {
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface previewSurface = new Surface(texture);
                OutputConfiguration surfaceConfig = new OutputConfiguration(previewSurface);

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The capabilities list only gates this block; the profile itself comes
                        // from the supported dynamic range profile set.
                        int[] availableDynamicRangeProfiles = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        if (availableDynamicRangeProfiles != null) {

                            DynamicRangeProfiles dynamicRangeProfiles = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
                            this.dynamicRangeProfile = -1;
                            Set<Long> profileSet = dynamicRangeProfiles.getSupportedProfiles();
                            ArrayList<Long> profiles = new ArrayList<>();
                            for (final Long l : profileSet) {
                                profiles.add(l);
                            }
                            for (int i2 = 0; i2 < profiles.size(); i2++) {
                                // Keeps the first profile above 1 in the set's iteration order;
                                // later ones are ignored once dynamicRangeProfile is no longer -1.
                                if (profiles.get(i2) > 1 && this.dynamicRangeProfile == -1) {
                                    this.dynamicRangeProfile = profiles.get(i2);
                                }
                            }

                            if (this.dynamicRangeProfile > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                surfaceConfig.setDynamicRangeProfile(this.dynamicRangeProfile);
                                // The chosen profile is also stored in CameraGLView.sCount as an
                                // int.
                                CameraGLView.sCount = (int) this.dynamicRangeProfile;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("CameraGLView", e.toString());
                }

                // Runs after the dynamic range try block, so a failure there still adds the
                // surface with its default profile.
                outputConfig.add(surfaceConfig);
                captureRequestBuilder.addTarget(surfaceConfig.getSurface());
            }
            CameraDevice cameraDevice = previewCameraDevice;
            int type = SessionConfiguration.SESSION_REGULAR;
            ClassLoadHelper.prepare();
            Looper looper = mainServiceHandler.getLooper();
            // Passed as the session's Executor, so CaptureSessionCallback runs on
            // mainServiceThread.
            CallbackHandler3 executor = new CallbackHandler3(looper);
            CameraCaptureSession.StateCallback stateCallback = new CaptureSessionCallback(this);
            SessionConfiguration sessionConfiguration = new SessionConfiguration(type, outputConfig, executor, stateCallback);
            cameraDevice.createCaptureSession(sessionConfiguration);
        } catch (Exception ex) {
            String e = ex.toString();
            Log.e("CameraGLView", "configurePreview: " + e);
        }
    }

    /**
     * Builds a preview session on the second camera with two outputs, a 1920x1080 dummy
     * SurfaceTexture and the ImageReader, and targets both from previewRequestBuilder.
     * cameraDevice and imageReader must both be set; otherwise the exception is logged and no
     * session is made.
     */
    public final void startRearPreview() {
        try {
            CameraManager manager = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(String.valueOf(rearCameraIndex));
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            ArrayList<OutputConfiguration> outputConfig = new ArrayList<>(2);
            if (dummySurfaceTexture == null) {
                dummySurfaceTexture = new SurfaceTexture(0);
                dummySurfaceTexture.setDefaultBufferSize(1920, 1080);
            }
            OutputConfiguration cfg = new OutputConfiguration(new Surface(dummySurfaceTexture));
            outputConfig.add(cfg);

            previewRequestBuilder.addTarget(cfg.getSurface());
            Surface imageReaderSurface = imageReader.getSurface();
            OutputConfiguration rearConfig = new OutputConfiguration(imageReaderSurface);
            outputConfig.add(rearConfig);
            // Targeting the reader in the request is what makes frames reach filterListener;
            // adding it as an output alone does not.
            previewRequestBuilder.addTarget(imageReader.getSurface());
            cameraDevice.createCaptureSessionByOutputConfigurations(outputConfig, new PreviewSessionCallback(CameraThread.this), null);
        } catch (Exception ex) {
            Log.e("CameraGLView", "CameraFragment::StartPreviewRearNew:Filter::" + ex);
        }
    }

    /**
     * Tears down the second camera in order: session, device, reader, then filterThread. Each step
     * has its own try, so one failure does not skip the rest. cameraLock, the main camera and
     * mainServiceThread are left as they are.
     */
    public final void closeRearCamera() {
        try {
            if (captureSession != null) {
                // Pending captures are aborted before close so the session stops without finishing
                // queued requests.
                captureSession.abortCaptures();
                captureSession.close();
                captureSession = null;
            }
        } catch (Exception ex) {
            logError("MainService::" + ex);
        }
        try {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (Exception ex) {
            logError("MainService::" + ex);
        }
        try {
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Exception ex) {
            logError("MainService::" + ex);
        }
        if (filterThread != null) {
            try {
                // quit() drops any pending messages; both fields are nulled so the next
                // setupRearCameraFilter starts a fresh thread.
                filterThread.quit();
                filterThread = null;
                filterHandler = null;
            } catch (Exception ex) {
                Log.e("CameraGLView", ex.toString());
            }
        }
    }

    /**
     * Shows at most one "Fail to open second camera" toast per 2000 ms. Example: a call 1500 ms
     * after the last toast returns silently. API 25 uses CustomToast with a DialogCancelListener,
     * other levels a plain Toast.
     */
    public final void showSecondCameraError() {
        if ((SystemClock.elapsedRealtime() - lastToastTime) < 2000L) {
            return;
        }
        lastToastTime = SystemClock.elapsedRealtime();
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                CustomToast toastfront = CustomToast.makeText(BVRApplication.appContext, "Fail to open second camera", Toast.LENGTH_SHORT);
                toastfront.setListener(new DialogCancelListener());
                toastfront.show();
            } else {
                Toast.makeText(BVRApplication.appContext, "Fail to open second camera", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.e("CameraGLView", "CameraFragment::" + ex.toString());
        }
    }

    /**
     * Reads width*height floats in order from the buffer's position as foreground confidence and
     * maps background confidence 1-c to colors. Above 0.8 gives white; 0.2 to 0.8 gives magenta
     * with rising alpha; 0.2 or less leaves 0, which is transparent.
     */
    public final void maskColorsFromBuffer(ByteBuffer buffer, int width, int height) {
        // Sized to the backing byte array, which needs an array-backed buffer; entries past
        // width*height stay 0.
        final int[] colors = new int[buffer.array().length];
        int foregroundCount = 0;

        try {
            for (int i = 0; i < width * height; i++) {
                final double backgroundConfidence = 1.0f - buffer.getFloat();
                if (backgroundConfidence > 0.8) {
                    colors[i] = Color.WHITE;
                } else if (backgroundConfidence > 0.2) {
                    // The alpha is linear in confidence: 0.2 gives 0, 0.5 gives 55 and 0.8 gives
                    // 110.
                    colors[i] = Color.argb((int) (backgroundConfidence * 182.9 - 36.6 + 0.5), 255, 0, 255);
                    foregroundCount++;
                }
            }
            // Only mid-band pixels are counted, so a mask with 1000 or fewer of them leaves the
            // previous maskColors in place.
            if (foregroundCount > 1000)
                maskColors = colors.clone();
        } catch (Exception ex) {
            logError("maskColorsFromByteBuffer:3:" + ex.toString());
        }
    }

    /**
     * Creates a STREAM_MODE selfie segmenter on first use and runs it on the image asynchronously,
     * with listeners that receive this object. Only a synchronous exception clears
     * segmentationInProgress here.
     */
    public final void segmentImage(InputImage image) {
        try {
            if ((segmenterOptions == null) || (segmenter == null)) {
                segmenterOptions = new SelfieSegmenterOptions.Builder()
                        .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
                        .build();
                segmenter = Segmentation.getClient(segmenterOptions);
            }
            segmenter.process(image)
                    .addOnSuccessListener(
                            new SegmentationSuccessListener(this)).addOnFailureListener(new SegmentationFailureListener(this));
        } catch (Exception ex) {
            Log.e("CameraGLView", ex.toString());
            segmentationInProgress.set(false);
        }
    }

    /**
     * Fills a request builder with 3A, zoom and stabilization settings from characteristics. Each
     * group sits in its own try, so a failure in one still applies the others.
     */
    public final void setup3AControls(final CaptureRequest.Builder builder, final CameraCharacteristics characteristics) {
        // Enable auto-magical 3A run by camera device
        try {
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            final Float minFocusDist = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            // If MINIMUM_FOCUS_DISTANCE is 0, lens is fixed-focus and we need to skip the AF run.
            boolean noAFRun = (minFocusDist == null) || (minFocusDist == 0.0f);
            // Fixed-focus lenses, with minimum distance null or 0, get no AF mode at all.
            if (!noAFRun) {
                // Use "continuous video" if available, else AUTO, else OFF.
                if (containsInt(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
                        characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES))) {
                    builder.set(CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                } else if (containsInt(CaptureRequest.CONTROL_AF_MODE_AUTO,
                        characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES))) {
                    builder.set(CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_AUTO);
                } else {
                    builder.set(CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_OFF);
                }
            }

            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            if (containsInt(CaptureRequest.CONTROL_AWB_MODE_AUTO,
                    characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES))) {
                builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
            }
        } catch (Exception ex) {
            logError("setup3AControlsLocked:" + ex.toString());
        }

        try {
            // Loaded lazily so applyZoomRange and the zoom reads below have preferences to use.
            if (prefs == null)
                prefs = PreferencesHelper.getPreferences(BVRApplication.appContext);
        } catch (Exception ex) {
            Log.e("CameraGLView", ex.toString());
        }
        // Zoom
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                // Refreshes the stored min and max first, so the values read back reflect this
                // camera.
                this.applyZoomRange(characteristics);
                try {
                    this.zoomCurrent = prefs.getFloat("ZoomPreviewOptical", 1.0f);
                    this.zoomMax = prefs.getFloat("ZoomPreviewOpticalMax", 1.0f);
                    this.zoomMin = prefs.getFloat("ZoomPreviewOpticalMin", 1.0f);
                } catch (Exception ex2) {
                    logError(ex2.toString());
                }
                // Clamps the saved zoom into range. Example: saved 5.0 with range 0.5 to 2.0
                // becomes 2.0.
                if (this.zoomCurrent > this.zoomMax) {
                    this.zoomCurrent = this.zoomMax;
                }
                if (this.zoomCurrent < this.zoomMin) {
                    this.zoomCurrent = this.zoomMin;
                }
                float zoom = this.zoomCurrent;
                // An exact 0.6 is snapped down to zoomMin when the device goes lower. Example: min
                // 0.5 turns 0.6 into 0.5.
                if (zoom == 0.6f && zoom > this.zoomMin) {
                    this.zoomCurrent = this.zoomMin;
                    zoom = this.zoomMin;
                }
                builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoom);
            }
        } catch (Exception ex) {
            logError(ex.toString());
        }
        try {
            boolean stabilized = false;
            int[] imageStab = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            if (imageStab != null) {
                // to use Optical stabilization
                for (int mode : imageStab) {
                    // When the optical list contains 1, OIS is turned on and video stabilization
                    // off, and the video list is not checked.
                    if (mode == 1) {
                        builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
                        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
                        stabilized = true;
                        break;
                    }
                }
            }
            if (stabilized)
                return;
            // A null video stabilization list throws into the catch, which only logs it.
            int[] videoStab = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            int length3 = videoStab.length;
            for (int i = 0; i < length3; ++i) {
                final int mode = videoStab[i];
                if (mode == 1) {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
                    stabilized = true;
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e("CameraGLView", ex.toString());
        }
    }

    /**
     * Starts mainServiceThread, stores the requested size, reads the camera id from preferences
     * and opens that camera with openCallback. A non-numeric id returns early with the thread
     * already running.
     */
    public final void openCameraThread(int width, int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mainServiceThread = new HandlerThread("BVRMainServiceThread", Process.THREAD_PRIORITY_FOREGROUND);
        } else {
            mainServiceThread = new HandlerThread("BVRMainServiceThread");
        }
        mainServiceThread.start();
        mainServiceHandler = new Handler(mainServiceThread.getLooper());
        previewWidth = width;
        previewHeight = height;
        CameraManager manager;
        try {
            manager = (CameraManager) BVRApplication.appContext.getSystemService(Context.CAMERA_SERVICE);
            cameraId = PreferencesHelper.getPreferences(BVRApplication.appContext).getString("listprefCamera", "0");
            // throws if the stored id is not numeric
            Integer.parseInt(cameraId);
        } catch (Exception ex) {
            ex.toString();
            return;
        }
        CameraOpenListener cb = openCallback;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28+ the open happens only with CAMERA permission and passes
                // CallbackHandler3 as the Executor; below that the Handler overload is used with
                // no permission check here.
                if ((PackageManager.PERMISSION_GRANTED == ContextCompatHelper.checkSelfPermission(BVRApplication.appContext, Manifest.permission.CAMERA))) {
                    CallbackHandler3 cbHandler = new CallbackHandler3(mainServiceHandler.getLooper());
                    manager.openCamera(cameraId, cbHandler, cb);
                }
            } else {
                manager.openCamera(cameraId, cb, mainServiceHandler);
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Makes this thread a Looper thread: publishes a CameraGLViewHandler under lock, runs the
     * loop, then clears looperHolder and running under lock when the loop quits.
     */
    @Override
    public final void run() {
        Looper.prepare();
        synchronized (lock) {
            CameraGLViewHandler handler = new CameraGLViewHandler();
            handler.cameraThread = this;
            looperHolder = handler;
            // Both fields are set inside the lock before notify, so a waiter sees them together.
            running = true;
            lock.notify();    // wake up a thread waiting for the handler
        }
        Looper.loop();
        synchronized (lock) {
            looperHolder = null;
            running = false;
        }
    }
}
