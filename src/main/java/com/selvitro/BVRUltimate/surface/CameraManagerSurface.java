/*
 * Holds the camera2 state for a main preview camera and an optional second camera facing the other
 * way, plus helpers for frame conversion, segmentation masks and a falling-character text overlay.
 * startCamera2 opens the main camera; the kind 0 device callback then calls StartRecordingCamera2.
 * The kind 0 session callback applies setup3AControlsLocked, starts the repeating request and may
 * call StartCameraRear. StartCameraRear picks the second camera and a YUV size, creates
 * mImageReaderYUV and opens the device behind mCameraRearOpenCloseLock, whose permit the kind 1
 * callbacks release. The public fields are shared with those callbacks and listeners.
 */
package com.selvitro.BVRUltimate.surface;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.hardware.HardwareBuffer;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import unnamed.CameraRenderer;
import unnamed.PreferencesHelper;
import unnamed.SurfaceCreatedListener;

import com.selvitro.BVRUltimate.BVRApplication;
import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.PriorityQueue;

public final class CameraManagerSurface {
    public Bitmap canvasBitmap;
    public int angle = 0;
    public SharedPreferences mSharedPreferences = null;
    public int width = 0;
    public int height = 0;
    public String strCamID = "0";
    public int[] textPosition;

    public CameraCharacteristics characteristics;

    public final Context context;
    /**
     * Monitor held by the device callbacks while they change device fields or show error toasts.
     */
    public final Object mCameraStateLock = new Object();

    public HandlerThread mBackgroundHandlerThread;
    public Handler mBackgroundHandler;

    public HandlerThread mSecondBackgroundHandlerThread;
    public Handler mSecondBackgroundHandler;

    public SurfaceTexture surfaceTexture;

    public CameraDevice mCameraDevice2 = null;
    /**
     * Kind 0 callback for the main camera, passed to openCamera by startCamera2.
     */
    public final CameraDeviceStateCallback mCameraDeviceStateCallback = new CameraDeviceStateCallback(this, 0);
    public float ZoomOpticalMaximal = 1;
    public float ZoomOpticalMinimum = 1;
    public float ZoomOptical = 1;

    public CaptureRequest.Builder mCaptureRequestBuilder;
    public CameraCaptureSession mPreviewSession = null;
    public final CameraRenderer renderer;
    /**
     * HDR dynamic range profile read from the listprefHDRProfile preference. Values above 1 are
     * applied to the preview output, and only on API 33 and later.
     */
    public long selectedHdrProfile = 1;
    public int subShader = 0;


    /**
     * elapsedRealtime of the last error toast. Both error paths skip a new toast within 2000 ms of
     * it.
     */
    public long mLastToastMeShort = 0;
    public final Semaphore mCameraOpenCloseLock = new Semaphore(1);

    public SurfaceCreatedListener onSurfaceCreatedListener;

    /**
     * Kind 1 callback, passed to openCamera by StartCameraRear for the second camera.
     */
    public final CameraDeviceStateCallback mCameraRearFilterStateCallback = new CameraDeviceStateCallback(this, 1);
    /**
     * One permit guards the second camera's open. StartCameraRear takes it with a 2500 ms timeout.
     * It is given back by the kind 1 callbacks and by StartCameraRear's own failure paths.
     */
    public final Semaphore mCameraRearOpenCloseLock = new Semaphore(1);
    public HandlerThread mBackgroundRearHandlerThread;
    public Handler mBackgroundRearHandler;
    public ImageReader mImageReaderYUV;
    /**
     * Size chosen by StartCameraRear for mImageReaderYUV. UpdateRearCacheBitmap reads bytesYUV420
     * as NV21 data of exactly this width and height.
     */
    public Size yuvMotionSize = null;
    /**
     * Degrees by which UpdateRearCacheBitmap rotates the decoded frame; 0 skips the rotation.
     */
    public int Rotate = 90;
    public byte[] bytesYUV420 = null;
    public final RearFilterImageListener mOnImageYUVAvailableListener = new RearFilterImageListener(this);
    public CameraCaptureSession mPreviewRearSession;
    public CameraDevice mCameraRearDevice2;
    public CaptureRequest.Builder mCaptureRearRequestBuilder;


    /**
     * Character pool for drawText: 46 Latin letters, digits and symbols followed by 30 katakana,
     * 76 entries in all, which matches textLength.
     */
    public final char[] textChar = new char[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '@', '$', '&', '%',
            '(', ')', '*', '%', '!', '#',
            //japanese
            'ア', 'イ', 'ウ', 'エ', 'オ', 'カ', 'キ', 'ク', 'ケ', 'コ',
            'サ', 'シ', 'ス', 'セ', 'ソ', 'タ', 'チ', 'ツ', 'テ', 'ト',
            'ナ', 'ニ', 'ヌ', 'ネ', 'ノ', 'ハ', 'ヒ', 'フ', 'ヘ', 'ホ'};


    public final int screenWidth;
    public final int screenHeight;

    final public Random rand = new Random();
    final public int fontSize = 15;
    /**
     * Must not exceed textChar.length (76), because drawText draws indices from 0 up to this value
     * minus one.
     */
    final public int textLength = 76;
    public int textwidth = 640;
    public int texthight = 480;
    /**
     * Recomputed by initText as textwidth / fontSize; for example, 640 / 15 = 42 columns.
     */
    public int columnSize = 42;
    public boolean initTextOnce = false;
    public CameraCharacteristics characteristicsRear = null;
    public Segmenter segmenter = null;
    public SelfieSegmenterOptions optionsSelfie = null;
    public int maskWidth = 0;
    public int maskHeight = 0;
    public boolean invertedMaskFromPathRefreshNeeded = false;
    final public AtomicBoolean mProcessing = new AtomicBoolean(false);
    public Bitmap bmpRearCache;
    public final AtomicBoolean blockRearCache = new AtomicBoolean(false);
    /**
     * Alpha of low-confidence pixels in maskColorsFromByteBuffer when subShader is not 3.
     */
    public int transparentLevel = 30;
    /**
     * Alpha that maskColorsFromByteBuffer uses for both the high-confidence and the low-confidence
     * band when subShader is 3.
     */
    public final int transparentLevelMatrix = 70;
    public int transparentLevelCircle = 255;
    /**
     * Latest mask colors. maskColorsFromByteBuffer replaces them only when a frame has more than
     * 10000 background pixels.
     */
    public int[] colors = null;
    public int[] colorsMatrix = null;
    public Bitmap invertedMaskFromPath = null;
    public Paint paint = null;
    public PriorityQueue onDualCameraBitmapListener;
    /**
     * Camera ID of the second camera, set by StartCameraRear from GetCameraID.
     */
    public int camRearFilter = 1;

    public CameraManagerSurface(Context context, CameraRenderer renderer,
                                int subShader) {
        super();
        this.context = context;
        this.renderer = renderer;
        this.subShader = subShader;


        // Every later read or write through mSharedPreferences, such as zoom, filter type and
        // camera choice, uses this file.
        mSharedPreferences = context.getSharedPreferences(PreferencesHelper.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);

        // This is a Surface.ROTATION_* constant (0 to 3), not degrees.
        angle = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        height = 640;
        width = 640;

        //HDR profile preference
        selectedHdrProfile = Long.parseLong(mSharedPreferences.getString("listprefHDRProfile", "1"));

    }

    public static void AppendLogError(String str) {
        Log.e("BVRUltimateTAG", str);
    }

    // Returns the first camera whose facing matches the request (front when xFacing, otherwise not front);
    // falls back to the last camera checked
    public static String GetCameraID(boolean xFacing) {
        final CameraManager manager = (CameraManager) BVRApplication.context.getSystemService(Context.CAMERA_SERVICE);

        String camID;
        String[] camList = null;
        try {
            camList = manager.getCameraIdList();

        } catch (Exception ignored) {
        }
        int camCount = 0;

        for (int i = 0; i < camList.length; i++) {
            // Get the characteristics for each camera
            camID = camList[i];
            // Camera IDs must be numeric. A non-numeric ID throws here, outside the inner try, and
            // the exception leaves the method.
            int camIndex = Integer.parseInt(camID);
            boolean isFront = false;
            try {
                final CameraCharacteristics characteristics = ((CameraManager) BVRApplication.context.getSystemService(Context.CAMERA_SERVICE)).
                        getCameraCharacteristics(String.valueOf(camIndex));

                isFront = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
                // Inverting the flag makes xFacing = false select the first camera that is not
                // front facing. For example, with cameras [0 back, 1 front] and xFacing true, ID 0
                // is skipped and "1" is returned.
                if (!xFacing) isFront = !isFront;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            if (isFront) {
                return camList[i];
            }
            // camCount ends at the last index, which is the fallback when nothing matches. With
            // three cameras and no match, the ID at index 2 is returned.
            camCount = i;
        }

        return camList[camCount];
    }


    /**
     * Closes the main session before its device, then always tears down the second camera through
     * StopCameraRear. Each step has its own try, so one failure does not skip the others. bFlag
     * only adds an earlier quit of the rear thread, which StopCameraRear would otherwise perform.
     */
    public void StopCameraManagerCamera(boolean bFlag) {
        try {


            if (mPreviewSession != null) {
                // abortCaptures discards pending and in-flight requests before close, so the
                // repeating preview stops at once.
                mPreviewSession.abortCaptures();
                mPreviewSession.close();
                mPreviewSession = null;


            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "StopCameraManagerCamera:" + e);
        }

        try {
            if (mCameraDevice2 != null) {
                mCameraDevice2.close();
                // With mCameraDevice2 null, a session that finishes configuring afterwards is
                // discarded by the kind 0 session callback.
                mCameraDevice2 = null;

            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "StopCameraManagerCamera:" + e);
        }

        if (bFlag)
            if (mBackgroundRearHandlerThread != null) {
                try {
                    mBackgroundRearHandlerThread.quit();
                    mBackgroundRearHandlerThread = null;
                    mBackgroundRearHandler = null;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        StopCameraRear();

    }

    /**
     * Releases the second camera in this order: session, device, ImageReader, handler thread. Each
     * step is guarded separately, and the fields are nulled so that StartCameraRear rebuilds all
     * of them, including a new rear thread.
     */
    public void StopCameraRear() {
        try {
            if (mPreviewRearSession != null) {
                mPreviewRearSession.abortCaptures();
                mPreviewRearSession.close();
                mPreviewRearSession = null;

            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "StopCamera:" + e);
        }

        try {
            if (mCameraRearDevice2 != null) {
                mCameraRearDevice2.close();
                mCameraRearDevice2 = null;

            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "StopCamera:" + e);
        }

        //Filter Rear
        try {
            if (mImageReaderYUV != null) {
                mImageReaderYUV.close();
                mImageReaderYUV = null;
            }
        } catch (Exception e) {
            AppendLogError("MainService::" + e.toString());
        }

        if (mBackgroundRearHandlerThread != null) {
            try {
                // quit drops pending messages, so image callbacks still queued on this thread are
                // not delivered.
                mBackgroundRearHandlerThread.quit();
                mBackgroundRearHandlerThread = null;
                mBackgroundRearHandler = null;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }

    }

    /**
     * Draws one frame of the falling text: each column gets a random character at x = column *
     * fontSize and y = row * fontSize, then moves down one row. initText must run first, because
     * textPosition is only allocated there.
     */
    public void drawText(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        paint.setTextSize(fontSize);

        //Draw the text (character) in the canvas
        for (int i = 0; i < textPosition.length; i++) {
            int index = rand.nextInt(textLength);
            String text = "" + textChar[index];
            canvas.drawText(text, (i * fontSize), (textPosition[i] * fontSize), paint);
            //Check if the text has reached the bottom of the screen
            //If yes, then set the text position to the top
            if (textPosition[i] * fontSize > texthight && Math.random() > 0.975) {
                textPosition[i] = 0;
            }
            // The increment runs after a reset too, so a restarted column draws from row 1.
            textPosition[i]++;
        }
    }

    @NonNull
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * True only when both width and height match exactly; an empty array gives false.
     */
    public static boolean SearchSize(int size, int size2, Size[] sizes) {
        boolean sizeSearch = false;
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i].getWidth() == size && sizes[i].getHeight() == size2) {
                sizeSearch = true;
                break;
            }
        }
        return sizeSearch;
    }


    @Nullable
    public static Rect getZoomRect(float zoom, CameraCharacteristics characteristics) {
        // make sure that 1 <= zoom
        try {
            final Rect sensorRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (zoom <= 1f) return sensorRect;
            float ratio = 1f / zoom;

            int cropW = sensorRect.width() - Math.round(((float) sensorRect.width()) * ratio);
            int cropH = sensorRect.height() - Math.round(((float) sensorRect.height()) * ratio);
            return new Rect(cropW / 2, cropH / 2, sensorRect.width() - (cropW / 2), sensorRect.height() - (cropH / 2));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "getZoomRect::Error during camera init");
            return null;
        }
    }


    //Get max digital Zoom
    private float GetMaxZoom(CameraCharacteristics characteristics) {
        // A missing key unboxes null and throws, so any failure returns -1. A max of -1 makes the
        // digital zoom ratio negative, and getZoomRect then returns the full array.
        try {
            return characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "GetMaxZoom::Error during camera init");
            return -1;
        }
    }

    /**
     * On API 30 and later, copies CONTROL_ZOOM_RATIO_RANGE into the zoom fields and persists both
     * bounds. setup3AControlsLocked reads them back from preferences right after calling this.
     * Earlier APIs, null characteristics or a missing range leave everything unchanged.
     */
    public void InitParamsFromCharBeta(CameraCharacteristics characteristics) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }

        if (characteristics != null) {
            Range<Float> mDeviceMaxZoom = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            if (mDeviceMaxZoom != null) {
                ZoomOpticalMaximal = mDeviceMaxZoom.getUpper();
                ZoomOpticalMinimum = mDeviceMaxZoom.getLower();
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putFloat("ZoomPreviewOpticalMax", ZoomOpticalMaximal).commit();
                editor.putFloat("ZoomPreviewOpticalMin", ZoomOpticalMinimum).commit();
            }
        }
    }

    /**
     * Fills a capture request with auto 3A, zoom, a 30 fps target and stabilisation. Zoom is only
     * set when stopRepeat is false, which is what the preview session callback passes. Each part
     * has its own try, so one failed key does not stop the rest.
     */
    public void setup3AControlsLocked(CameraCharacteristics characteristics, CaptureRequest.Builder builder, boolean stopRepeat) {
        // Enable auto-magical 3A run by camera device
        try {
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        } catch (Exception e) {
            AppendLogError("CameraManager::setup3AControlsLocked:" + e.toString());
        }

        //Handle zoom only for preview
        if (!stopRepeat) {
            SharedPreferences sharedPreferences = mSharedPreferences;
            //Optical Zoom
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    InitParamsFromCharBeta(characteristics);
                    try {
                        ZoomOptical = sharedPreferences.getFloat("ZoomPreviewOptical", 1);
                        ZoomOpticalMaximal = sharedPreferences.getFloat("ZoomPreviewOpticalMax", 1f);
                        ZoomOpticalMinimum = sharedPreferences.getFloat("ZoomPreviewOpticalMin", 1f);
                    } catch (Exception ex) {
                        AppendLogError(ex.toString());
                    }
                    // Clamps the saved ratio into the device range; for example, a saved 12 with
                    // range 0.6 to 10 becomes 10.
                    if (ZoomOptical > ZoomOpticalMaximal) {
                        ZoomOptical = ZoomOpticalMaximal;
                    }
                    if (ZoomOptical < ZoomOpticalMinimum) {
                        ZoomOptical = ZoomOpticalMinimum;
                    }
                    // A ratio of exactly 0.6 moves down to the device minimum when that minimum is
                    // lower; for example, with range 0.5 to 10, 0.6 becomes 0.5.
                    if (ZoomOptical == 0.6f && ZoomOptical > ZoomOpticalMinimum) {
                        ZoomOptical = ZoomOpticalMinimum;
                    }
                    builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, ZoomOptical);
                }
            } catch (Exception e) {
                AppendLogError(e.toString());
            }


            //Digital Zoom
            try {
                // Apply digital zoom, the preference is scaled by 800 and capped at the maximal digital zoom
                float ZoomPreviewFloat = sharedPreferences.getFloat("ZoomPreviewFloat", 1);
                float maxDigitialZoom = GetMaxZoom(characteristics);
                // For example, a preference of 400 with a maximum of 8 gives 4. The default of 1
                // gives 0.01, which getZoomRect treats as no zoom. A preference above 800 is
                // capped at the maximum by the next line.
                float ZoomRatio = ZoomPreviewFloat * maxDigitialZoom / 800;
                Rect zoomRect = getZoomRect(ZoomRatio > maxDigitialZoom ? maxDigitialZoom : ZoomRatio, characteristics);
                if (zoomRect != null) {
                    try {
                        builder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
                    } catch (Exception ex) {
                        AppendLogError("Error updating zoom: " + ex.toString());
                    }
                }
            } catch (Exception e) {
                AppendLogError(e.toString());
            }
        }

        //Set the FPS to 30, then enable OIS or VIS
        try {
            // The auto-exposure target is fixed at 30 to 30 fps whatever ranges the camera
            // advertises.
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(30, 30));
            boolean optiStab = false;
            // Optical stabilisation is used first when offered: it is turned on and video
            // stabilisation off. Only when it is absent is video stabilisation tried, with optical
            // stabilisation off.
            int[] mOpticalmodes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            if (mOpticalmodes != null) {
                for (int mode : mOpticalmodes) {
                    if (mode == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                        builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
                        optiStab = true;
                        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
                        break;
                    }
                }
            }
            if (!optiStab) {
                int[] mVideoStabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                for (int mode : mVideoStabilizationModes) {
                    if (mode == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                        builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Runs from the kind 0 device callback once mCameraDevice2 is open. It refreshes
     * characteristics for strCamID, builds a preview request and creates a regular session whose
     * callbacks run on mBackgroundHandler's looper. Without a surfaceTexture no output is added.
     * Errors are swallowed.
     */
    public void StartRecordingCamera2() {
        try {
            characteristics = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(strCamID);
        } catch (Exception e) {
            e.toString();
        }
        try {
            mCaptureRequestBuilder = mCameraDevice2.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mSharedPreferences.getString("listTestPrefCamera", "-1");
            List<OutputConfiguration> outputConfigurations = new ArrayList<>(2);

            //SurfaceView Preview
            if (surfaceTexture != null) {
                new Size(width, height);
                Surface surfacePreview;
                // The preview buffer is sized to the screen's pixel dimensions, not to the width
                // and height fields.
                surfaceTexture.setDefaultBufferSize(screenWidth, screenHeight);
                surfacePreview = new Surface(surfaceTexture);


                OutputConfiguration outputConfiguration = new OutputConfiguration(surfacePreview);
                // OutputConfiguration.setDynamicRangeProfile exists only from API 33, hence the
                // version check alongside the profile value.
                if (selectedHdrProfile > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    outputConfiguration.setDynamicRangeProfile(selectedHdrProfile);
                }

                outputConfigurations.add(outputConfiguration);
                //Start Preview
                mCaptureRequestBuilder.addTarget(outputConfiguration.getSurface());
            }


            // The kind 0 session callback receives the configured session and starts the repeating
            // request.
            mCameraDevice2.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                    outputConfigurations,
                    new HandlerExecutor(mBackgroundHandler.getLooper())
                    , new CameraSessionStateCallback(this, 0)));

        } catch (Exception e) {
            e.toString();
        }


    }

    /**
     * Opens the main camera with mCameraDeviceStateCallback. mBackgroundHandler must already
     * exist, because its looper receives the callbacks. On API 28 and later a missing CAMERA
     * permission returns silently; below that, a denial surfaces as an exception that is logged.
     */
    public void startCamera2(int cameraID) {
        try {
            final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            strCamID = String.valueOf(cameraID);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // The Executor overload of openCamera needs API 28, hence the version split.
                manager.openCamera(strCamID, new HandlerExecutor(mBackgroundHandler.getLooper()), mCameraDeviceStateCallback);
            } else {
                manager.openCamera(strCamID, mCameraDeviceStateCallback, mBackgroundHandler);
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "startCamera2:" + ex);
        }
    }

    // Copies a YUV_420_888 image into an NV21 byte array (Y plane, then interleaved V/U)
    public static byte[] YUV_420_888toNV21(Image image) {
        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int cropWidth = crop.width();
        int cropHeight = crop.height();
        Image.Plane[] planes = image.getPlanes();
        int ySize = cropWidth * cropHeight;
        // YUV_420_888 counts 12 bits per pixel. A 640x480 crop therefore gets 640*480*12/8 =
        // 460800 bytes: 307200 for Y and 153600 for the interleaved chroma.
        byte[] data = new byte[ImageFormat.getBitsPerPixel(format) * ySize / 8];
        // Scratch row for strided planes, sized from the Y plane's row stride.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int channelOffset = 0;
        int outputStride = 1;
        for (int planeIndex = 0; planeIndex < planes.length; planeIndex++) {
            switch (planeIndex) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    // U samples go to odd offsets from ySize+1 and V samples (case 2) to even
                    // offsets from ySize, each stepping by 2. This gives the V,U order that NV21
                    // uses.
                    channelOffset = ySize + 1;
                    outputStride = 2;
                    break;
                case 2:
                    channelOffset = ySize;
                    outputStride = 2;
                    break;
            }
            ByteBuffer buffer = planes[planeIndex].getBuffer();
            int rowStride = planes[planeIndex].getRowStride();
            int pixelStride = planes[planeIndex].getPixelStride();
            // Chroma planes are half width and half height; for 640x480, each has 320x240 samples.
            int shift = planeIndex == 0 ? 0 : 1;
            int planeWidth = cropWidth >> shift;
            int planeHeight = cropHeight >> shift;
            ((Buffer) buffer).position((crop.left >> shift) * pixelStride + (crop.top >> shift) * rowStride);
            for (int row = 0; row < planeHeight; row++) {
                int length;
                // Packed rows are copied in one bulk get. Otherwise only (planeWidth - 1) *
                // pixelStride + 1 bytes are read, for example 319*2+1 = 639 for a 320-wide chroma
                // row with pixel stride 2, so the read ends at the row's last sample.
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(data, channelOffset, planeWidth);
                    channelOffset += planeWidth;
                    length = planeWidth;
                } else {
                    length = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < planeWidth; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // The skip to the next row is left out after the last row, whose trailing padding
                // may be absent from the buffer.
                if (row < planeHeight - 1) {
                    ((Buffer) buffer).position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    // Converts the last rear camera NV21 frame into the cached (rotated) bitmap
    public void UpdateRearCacheBitmap() {
        // Converts NV21 to JPEG at quality 95 and then to a Bitmap, because YuvImage only offers
        // JPEG output. bmpRearCache holds the unrotated decode until the rotated copy replaces it.
        // Any failure, such as a null bytesYUV420 or yuvMotionSize, is only logged.
        try {
            byte[] nv21 = bytesYUV420;
            int yuvWidth = yuvMotionSize.getWidth();
            int yuvHeight = yuvMotionSize.getHeight();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            new YuvImage(nv21, ImageFormat.NV21, yuvWidth, yuvHeight, null).compressToJpeg(new Rect(0, 0, yuvWidth, yuvHeight), 95, stream);
            byte[] jpeg = stream.toByteArray();
            Bitmap bitmap = bmpRearCache = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (Rotate != 0) {
                bmpRearCache = RotateBitmap(bitmap, Rotate);
            }
        } catch (Exception e) {
            AppendLogError("Double Crashed:: " + e.toString());
        }
    }

    /**
     * Builds a mask the size of bitmap: fully transparent except for a filled circle centred at
     * (250, 280) with radius 300 and alpha transparentLevelCircle. The stored paint uses DST_IN,
     * so drawing the mask with it keeps the destination only inside the circle, scaled by the
     * mask's alpha.
     */
    public void createCircleMask(Bitmap bitmap) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.GREEN);
        circlePaint.setAlpha(transparentLevelCircle);
        canvas.drawCircle(250.0F, 280.0F, 300, circlePaint);
        invertedMaskFromPath = mask;
    }

    public void processSegmentation(InputImage image) {
        // Creates the segmenter on first use, then submits image asynchronously; results go to
        // RearSegmentationSuccessListener or RearSegmentationFailureListener. If creating the
        // client or submitting throws, mProcessing is cleared so it is not left set.
        try {
            if (optionsSelfie == null || segmenter == null) {
                optionsSelfie = new SelfieSegmenterOptions.Builder().setDetectorMode(1).build();
                segmenter = Segmentation.getClient(optionsSelfie);
            }
            segmenter.process(image).addOnSuccessListener(new RearSegmentationSuccessListener(this))
                    .addOnFailureListener(new RearSegmentationFailureListener(this));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            mProcessing.set(false);
        }
    }

    /**
     * Runs once per instance; later calls are ignored even with new sizes. Creates an opaque black
     * canvasBitmap and starts each column at row 1. For example, a width of 640 gives 42 columns
     * and 43 positions; the extra position is left at 0 and is still drawn by drawText.
     */
    public void initText(int newTextWidth, int newTextHeight) {
        if (!initTextOnce) {
            initTextOnce = true;
            textwidth = newTextWidth;
            texthight = newTextHeight;
            canvasBitmap = Bitmap.createBitmap(newTextWidth, newTextHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.BLACK);
            backgroundPaint.setAlpha(255);
            backgroundPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0.0F, 0.0F, textwidth, texthight, backgroundPaint);
            columnSize = textwidth / fontSize;
            textPosition = new int[columnSize + 1];
            for (int i = 0; i < columnSize; i++) {
                textPosition[i] = 1;
            }
        }
    }

    /**
     * Starts a background-priority thread and a handler on its looper, storing both in the
     * second-thread fields.
     */
    public void startSecondBackgroundThread() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mSecondBackgroundHandlerThread = new HandlerThread("FilterServiceThread", Process.THREAD_PRIORITY_BACKGROUND);
        } else {
            mSecondBackgroundHandlerThread = new HandlerThread("FilterServiceThread");
        }
        mSecondBackgroundHandlerThread.start();
        mSecondBackgroundHandler = new Handler(mSecondBackgroundHandlerThread.getLooper());
    }

    // Builds the mask colors from the segmentation confidence buffer
    public void maskColorsFromByteBuffer(ByteBuffer buffer, int bufferWidth, int bufferHeight) {
        int matrixLevel = transparentLevelMatrix;
        int[] maskColors = new int[buffer.array().length];
        int backgroundCount = 0;
        try {
            // Reads bufferWidth * bufferHeight floats in order from the buffer's current position.
            // The buffer must therefore be positioned at its start and hold at least that many
            // floats.
            for (int i = 0; i < bufferWidth * bufferHeight; i++) {
                // The value is inverted, so the bands below apply to 1 minus the segmenter's
                // value.
                float confidence = 1.0F - buffer.getFloat();
                double level = confidence;
                if (subShader != 3) {
                    // Bands: above 0.5 is opaque white. From 0.2 to 0.5 is magenta with alpha
                    // rising linearly, for example 0.35 gives (int)(64.015 - 36.6 + 0.5) = 27 and
                    // 0.5 gives 55. At 0.2 or less it is magenta at transparentLevel and counted
                    // as background.
                    if (level > 0.5) {
                        maskColors[i] = Color.argb(255, 255, 255, 255);
                    } else if (level > 0.2) {
                        maskColors[i] = Color.argb((int) (level * 182.9 - 36.6 + 0.5), 255, 0, 255);
                    } else {
                        backgroundCount++;
                        maskColors[i] = Color.argb(transparentLevel, 255, 0, 255);
                    }
                } else {
                    // subShader 3 uses matrixLevel for both outer bands, so only the middle band
                    // differs.
                    if (level > 0.5) {
                        maskColors[i] = Color.argb(matrixLevel, 255, 0, 255);
                    } else if (level > 0.2) {
                        maskColors[i] = Color.argb((int) (level * 182.9 - 36.6 + 0.5), 255, 0, 255);
                    } else {
                        backgroundCount++;
                        maskColors[i] = Color.argb(matrixLevel, 255, 0, 255);
                    }
                }
            }
            // A frame replaces colors only when more than 10000 pixels are background; a 256x256
            // mask needs just over 15% background. Separate clones keep colors and colorsMatrix
            // independent.
            if (backgroundCount > 10000) {
                colors = maskColors.clone();
                if (subShader == 3) {
                    colorsMatrix = maskColors.clone();
                }
            }
        } catch (Exception e) {
            AppendLogError("maskColorsFromByteBuffer:3:" + e.toString());
        }
    }

    /**
     * Opens a second camera facing away from the main one, reusing the rear thread if it already
     * exists. If choosing the camera fails, the error is logged and the method returns before any
     * reader or lock is touched.
     */
    public void StartCameraRear() {
        if (mBackgroundRearHandlerThread == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mBackgroundRearHandlerThread = new HandlerThread("FilterRearServiceThread", Process.THREAD_PRIORITY_FOREGROUND);
            } else {
                mBackgroundRearHandlerThread = new HandlerThread("FilterRearServiceThread");
            }
            mBackgroundRearHandlerThread.start();
            mBackgroundRearHandler = new Handler(mBackgroundRearHandlerThread.getLooper());
        }

        try {
            final CameraManager manager = (CameraManager) BVRApplication.context.getSystemService(Context.CAMERA_SERVICE);
            final CameraCharacteristics characteristics = manager.getCameraCharacteristics(mSharedPreferences.getString("listprefCamera", "0"));

            boolean notFront = false;
            try {
                // notFront stays false if facing can't be read, which makes GetCameraID pick the
                // first camera that is not front facing.
                notFront = characteristics.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_FRONT;
            } catch (Exception ignored) {
            }
            // Passing true when the main camera is not front makes GetCameraID return a front
            // camera, and the reverse, so the two cameras face opposite ways.
            camRearFilter = Integer.parseInt(GetCameraID(notFront));
            characteristicsRear = manager.getCameraCharacteristics(String.valueOf(camRearFilter));
        } catch (Exception e) {
            AppendLogError("MainService::SetupCameraNew::" + e.toString());
            return;
        }
        Size[] yuvSizes = characteristicsRear.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).
                getOutputSizes(ImageFormat.YUV_420_888);

        // Preferred sizes are tried in the listed order, square 1080 first. A null list falls back
        // to 640x480, and a list containing none of them uses its first entry.
        if (yuvSizes == null) {
            Log.e("BVRUltimateTAG", "YUV:Format:NO YUV::Size iSNULL");
            yuvMotionSize = new Size(640, 480);
        } else if (CameraManagerSurface.SearchSize(1080, 1080, yuvSizes)) {
            yuvMotionSize = new Size(1080, 1080);
        } else if (CameraManagerSurface.SearchSize(1088, 1088, yuvSizes)) {
            yuvMotionSize = new Size(1088, 1088);
        } else if (CameraManagerSurface.SearchSize(1920, 1080, yuvSizes)) {
            yuvMotionSize = new Size(1920, 1080);
        } else if (CameraManagerSurface.SearchSize(1280, 960, yuvSizes)) {
            yuvMotionSize = new Size(1280, 960);
        } else if (CameraManagerSurface.SearchSize(640, 480, yuvSizes)) {
            yuvMotionSize = new Size(640, 480);
        } else if (CameraManagerSurface.SearchSize(720, 480, yuvSizes)) {
            yuvMotionSize = new Size(720, 480);
        } else if (CameraManagerSurface.SearchSize(640, 360, yuvSizes)) {
            yuvMotionSize = new Size(640, 360);
        } else if (CameraManagerSurface.SearchSize(800, 600, yuvSizes)) {
            yuvMotionSize = new Size(800, 600);
        } else if (CameraManagerSurface.SearchSize(1280, 720, yuvSizes)) {
            yuvMotionSize = new Size(1280, 720);
        } else if (CameraManagerSurface.SearchSize(1920, 1080, yuvSizes)) {
            yuvMotionSize = new Size(1920, 1080);
        } else {
            yuvMotionSize = new Size(yuvSizes[0].getWidth(), yuvSizes[0].getHeight());
        }



        yuvMotionSize.getHeight();
        yuvMotionSize.getWidth();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // Five buffers; on API 29 and later the reader also requests CPU-read-often usage for
            // them.
            int NUM_IMAGE_BUFFERS = 5;
            mImageReaderYUV = ImageReader.newInstance(
                    yuvMotionSize.getWidth(), yuvMotionSize.getHeight(),
                    ImageFormat.YUV_420_888, NUM_IMAGE_BUFFERS, HardwareBuffer.USAGE_CPU_READ_OFTEN);
        } else {
            mImageReaderYUV = ImageReader.newInstance(
                    yuvMotionSize.getWidth(), yuvMotionSize.getHeight(),
                    ImageFormat.YUV_420_888, 5);
        }
        // Frames are delivered to RearFilterImageListener on the rear handler thread.
        mImageReaderYUV.setOnImageAvailableListener(mOnImageYUVAvailableListener, mBackgroundRearHandler);

        try {

            // Waits up to 2500 ms for the permit. A timeout throws into the outer catch, which
            // only logs, so the reader stays created but the camera is not opened.
            if (!mCameraRearOpenCloseLock.tryAcquire(2500,
                    TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock rear camera opening.");
            }
            final CameraManager manager = (CameraManager) BVRApplication.context.getSystemService(Context.CAMERA_SERVICE);
            try {
                if (ContextCompat.checkSelfPermission(BVRApplication.context, android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    manager.openCamera(String.valueOf(camRearFilter), mCameraRearFilterStateCallback, mBackgroundRearHandler);
                } else {
                    // Without permission no device callback will run, so the permit is returned
                    // here.
                    mCameraRearOpenCloseLock.release();
                }
            } catch (Exception ex) {
                mCameraRearOpenCloseLock.release();
                Log.e("BVRUltimateTAG", "CameraFragment::StartRecordingCamera2::Filter::" + ex.toString());
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }

    }


}
