/*
 * Shows the camera preview on an EGL surface and ties one CameraRenderer to one CameraController.
 * The constructor reads preferences to choose the camera, quality profile and filter, builds the
 * renderer and the controller around it, and installs the renderer in the EGL base view. When the
 * surface is created, onSurfaceCreate gives the controller the SurfaceTexture, a handler thread, a
 * frame rate and a size, then opens the camera. The setters push filter, offset, mirror, color and
 * translate values into the renderer or its core, and some of them wake the EGL loop to redraw.
 * The stop paths stop the controller and, on shutdown, take the renderer out of its field and
 * release it, which also clears the readiness flags.
 */
package com.selvitro.BVRUltimate.surface;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionLogger;
import unnamed.RendererCore;
import unnamed.SelfiePipeline;
import unnamed.Camera2ApiManager;
import unnamed.CameraController;
import unnamed.PreviewEventListener;
import unnamed.SurfaceCreatedDispatch;
import unnamed.CameraRenderer;
import unnamed.ExceptionReporter;
import unnamed.SurfaceZoomListener;
import unnamed.PreferencesHelper;
import unnamed.CameraReadyListener;
import unnamed.SurfaceCreatedListener;
import unnamed.EglRenderLoop;

/**
 * Camera preview view. It owns one CameraRenderer, which is held in a volatile field and swapped
 * out under rendererLock. It also owns one CameraController. The readiness flags are all reset together
 * whenever the camera or surface goes away.
 */
public class CameraSurfaceView
        extends EglSurfaceView {

    public static final int ZERO_VALUE = 0;

    public final Context context;

    /**
     * Guards only the swap of the renderer field, so releaseRenderer can take and clear it in one
     * step; readers use the volatile field without locking.
     */
    public final Object rendererLock = new Object();

    public volatile CameraController cameraController;

    /**
     * Becomes null once releaseRenderer has run. Methods that use it read it once into a local and
     * return or skip when it is null, because another thread may clear it between two reads.
     */
    public volatile CameraRenderer renderer;

    /**
     * Read by dispatchSurfaceCreated; assigning it through setOnSurfaceCreatedListener tries a
     * dispatch at once.
     */
    public volatile SurfaceCreatedListener onSurfaceCreatedListener;

    /**
     * Stored at the end of onSurfaceCreate, after the camera open has been requested.
     */
    public int textureId;

    /**
     * Parsed again from "listprefCamera" on each surface creation; if parsing fails it keeps its
     * previous value.
     */
    public int cameraIndex = 0;

    public float scale = 1.0f;

    public long lastUpdate = 0L;

    public final ScaleGestureDetector scaleDetector;

    /**
     * This view only ever sets cameraReady and renderReady to false; isCameraReady needs both true
     * and an opened controller.
     */
    public final AtomicBoolean cameraReady = new AtomicBoolean(false);

    public final AtomicBoolean renderReady = new AtomicBoolean(false);

    /**
     * Set by the compareAndSet in dispatchSurfaceCreated so at most one SurfaceCreatedDispatch is
     * posted until a stop, destroy or new surface resets it.
     */
    public final AtomicBoolean callbackPending = new AtomicBoolean(false);

    /**
     * Must hold a decimal number: the constructor parses it for the quality lookup outside any
     * try.
     */
    public String cameraId = "0";

    public int filterType = 0;

    public int subShaderPosition = 0;

    public int filterMode = 0;

    /**
     * Its Width and Height size the renderer and set the aspect ratio in onMeasure; while null,
     * onMeasure takes the full measured size.
     */
    public CameraQualityItem qualityItem = null;

    /**
     * Configures the view from preferences in a fixed order: camera id and lens facing, then
     * quality profile, then the renderer, then the controller that wraps the same renderer, and
     * finally the gesture and EGL hookups.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        SharedPreferences prefs = PreferencesHelper.getPreferences(context);

        cameraId = prefs.getString("listprefCamera", "0");
        prefs.getString("listprefOrientation", "-1");

        filterType = prefs.getInt("selectedFilterType", 0);
        subShaderPosition = prefs.getInt("SubShaderPosition", 0);
        filterMode = prefs.getInt("selectedFilterType", 0);
        prefs.getBoolean("chkPreview2", false);

        boolean flipHorizontal = false;

        // Any failure here, such as no camera or an unknown id, is logged and leaves
        // flipHorizontal false.
        try {

            CameraManager cameraManager =
                    (CameraManager)
                            BVRApplication.instance
                                    .getSystemService(Context.CAMERA_SERVICE);

            final String selectedCameraId;

            // On first run no camera is stored, so the first id from CameraManager is taken and
            // saved, and later reads of "listprefCamera", including the one in onSurfaceCreate,
            // find it.
            if (!prefs.contains("listprefCamera")) {

                selectedCameraId =
                        cameraManager.getCameraIdList()[0];

                cameraId = selectedCameraId;

                prefs.edit()
                        .putString(
                                "listprefCamera",
                                selectedCameraId)
                        .apply();
            }
            else {

                selectedCameraId =
                        String.valueOf(cameraId);
            }

            CameraCharacteristics cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(selectedCameraId);

            // LENS_FACING is an Integer compared with an int, so a null value throws on unboxing
            // and ends in the catch; a front lens makes the renderer flip horizontally.
            flipHorizontal =
                    cameraCharacteristics.get(
                            CameraCharacteristics.LENS_FACING)

                            ==
                                    CameraCharacteristics.LENS_FACING_FRONT;

        }
        catch (Exception e) {

            Log.e("BVRUltimateTAG", e.toString());
        }

        WindowManager windowManager =
                (WindowManager)
                        context.getSystemService(Context.WINDOW_SERVICE);

        Display display =
                windowManager.getDefaultDisplay();

        display.getRotation();

        final String DEFAULT_QUALITY = "5";

        Camera2ApiManager cameraProfiles = new Camera2ApiManager(context);

        // The profile reference is kept under a key built by Camera2ApiManager and defaults to
        // "5".
        String profileReference =
                prefs.getString(cameraProfiles.buildPrefKey("SelectedCameraProfilesListKey"), DEFAULT_QUALITY);

        int profileIndex;

        // A value that does not parse falls back to the default, so a stored "abc" gives profile
        // index 5.
        try {

            profileIndex =
                    Integer.parseInt(
                            profileReference);

        }
        catch (Exception e) {

            Log.e("BVRUltimateTAG", e.toString() + "  profileFromRef:" + profileReference);

            profileIndex =
                    Integer.parseInt(
                            DEFAULT_QUALITY);
        }

        qualityItem =
                cameraProfiles.getQualityItem(
                        profileIndex,
                        Integer.parseInt(
                                cameraId));

        boolean watermark =
                prefs.getBoolean(
                        "pref_codec_watermark",
                        false);

        // The renderer is built at the profile size, for example Width 1920 and Height 1080, with
        // the flip from the lens check.
        CameraRenderer surfaceRenderer =
                new CameraRenderer(
                        context,
                        filterMode,
                        flipHorizontal,
                        qualityItem.Width,
                        qualityItem.Height,
                        watermark);

        // Assigned under rendererLock to match releaseRenderer's take-and-clear.
        synchronized (rendererLock) {
            this.renderer = surfaceRenderer;
        }

        // The controller gets the same renderer instance; switchCamera later reaches it through
        // controller.renderer rather than this view's field.
        cameraController =
                new CameraController(
                        context,
                        surfaceRenderer,
                        subShaderPosition);

        cameraController.eventListener = new PreviewEventListener(this);

        // Fed from onTouchEvent; pinch gestures are handed to SurfaceZoomListener with this view.
        scaleDetector =
                new ScaleGestureDetector(
                        this.context,
                        new SurfaceZoomListener(this));

        // A clickable view takes part in the default touch handling that onTouchEvent falls back
        // to.
        setClickable(true);

        surfaceRenderer.surfaceView = this;

        // The filter goes to both the renderer and its core, current and pending, the same way
        // changeShader sets it later.
        surfaceRenderer.shaderType = filterType;

        RendererCore rendererCore =
                surfaceRenderer.core;

        if (rendererCore != null) {

            rendererCore.shaderType = filterType;
            rendererCore.pendingShaderType = filterType;
        }

        // Installs the renderer in the EGL base view and wakes the loop if one is running; render
        // mode 1 is one of the two modes setRenderMode accepts.
        setSurfaceRender(surfaceRenderer);

        setRenderMode(1);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    private CameraRenderer getRendererSnapshot() {
        return renderer;
    }

    /**
     * Always stores the offset on the renderer; when the active shader type is 4, the offset is
     * also scaled to an alpha value, for example 0.5 becomes (int) 127.5 = 127.
     */
    public final void setOffset(float offset) {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer != null) {

            try {
                renderer.offset = offset;
            }
            catch (Throwable t) {
                Log.w("BVRUltimateTAG", "CameraSurfaceSetOffset ignored during renderer teardown", t);
            }
        }

        // This checks the renderer's current shaderType, falling back to the filterMode taken
        // from preferences at construction when no renderer is present.
        if (renderer != null ? renderer.shaderType == 4 : filterMode == 4) {

            CameraController controller =
                    cameraController;

            if (controller != null) {

                int mode =
                        controller.subShaderMode;

                // Sub-shader mode 2 takes the alpha directly; mode 1 stores it as pending and
                // raises alphaChanged so the controller applies it; any other mode ignores it.
                if (mode == 2) {

                    controller.blendAlpha =
                            (int)(offset * 255.0f);
                }
                else if (mode == 1) {

                    controller.pendingAlpha =
                            (int)(offset * 255.0f);

                    controller.alphaChanged = true;
                }
            }
        }
    }

    /**
     * Switches the filter on the renderer and its core, starting or stopping the secondary camera
     * when type 4 is entered or left, then wakes the EGL loop to redraw.
     */
    public final void changeShader(int filterType, int subShaderPosition) {

        CameraRenderer renderer =
                getRendererSnapshot();

        CameraController controller =
                cameraController;

        try {

            // With no renderer the request is dropped entirely, and the controller is not touched
            // either.
            if (renderer == null) {
                return;
            }

            if (controller != null) {

                // Read before renderer.shaderType is overwritten below; otherwise the entry and
                // exit checks for type 4 could not tell a change from a repeat. A change from 4 to
                // 4 neither starts nor stops the secondary camera.
                int previousFilterType =
                        renderer.shaderType;

                if (previousFilterType != 4 && filterType == 4) {

                    controller.startSecondaryCamera();

                }
                else if (previousFilterType == 4 && filterType != 4) {

                    controller.stopSecondaryCamera();
                }

                controller.subShaderMode =
                        subShaderPosition;
            }

            renderer.shaderType = filterType;

            RendererCore rendererCore =
                    renderer.core;

            if (rendererCore != null) {

                rendererCore.shaderType = filterType;
                rendererCore.pendingShaderType = filterType;
            }

            EglRenderLoop eglRunnable =
                    this.eglThread;

            if (eglRunnable != null) {

                // Sets the request flag under the loop's lock before notifyAll, so a render thread
                // waiting on that lock sees it when it wakes.
                synchronized (eglRunnable.lock) {

                    eglRunnable.renderRequested = true;
                    eglRunnable.lock.notifyAll();
                }
            }

        }
        catch (Throwable t) {

            Log.e("BVRUltimateTAG", "ChangeShader failed", t);
        }
    }

    /**
     * The cameraId parameter shadows the field, which is left unchanged; it must parse as an int
     * for openCamera.
     */
    public final void switchCamera(String cameraId, boolean swap) {

        CameraController cameraController = this.cameraController;

        if (cameraController != null) {

            CameraManager cm = (CameraManager) cameraController.context.getSystemService(Context.CAMERA_SERVICE);

            try {
                CameraCharacteristics cameraCharacteristics = cm.getCameraCharacteristics(cameraController.cameraId);

                cameraCharacteristics.get(CameraCharacteristics.LENS_FACING).getClass();

                // Stops the current camera without shutdown, so the renderer stays installed for
                // the reopened camera.
                cameraController.stopCamera(false);

                CameraRenderer controllerRenderer = cameraController.renderer;
                RendererCore rendererCore = controllerRenderer.core;
                if (rendererCore != null) {
                    // The selfie flip is the inverse of swap, and flipChanged tells the renderer
                    // core to pick up the new value.
                    rendererCore.selfieFlip = !swap;
                    rendererCore.flipChanged.set(true);
                }
                cameraController.openCamera(Integer.parseInt(cameraId));

            } catch (CameraAccessException e) {
                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * Reapplies the controller's settings and restarts the repeating request on the main session
     * and then on the rear session. Each runs only when its characteristics and session exist, and
     * each has its own try, so a failure on one does not skip the other.
     */
    public final void restartPreview() {

        CameraController controller =
                cameraController;

        if (controller == null) {
            return;
        }

        try {

            if (controller.characteristics != null && controller.captureSession != null) {

                controller.applySettings(
                        controller.characteristics,
                        controller.requestBuilder,
                        false);

                controller.captureSession.setRepeatingRequest(
                        controller.requestBuilder.build(),
                        null,
                        controller.handler);
            }

        }
        catch (Exception e) {

            ExceptionLogger.logException(e, new StringBuilder("CameraManager:RestartPreview:"), "BVRUltimateTAG");
        }

        try {

            if (controller.rearCharacteristics != null && controller.rearCaptureSession != null) {

                try {

                    // The last argument is true for the rear builder and false for the main one.
                    controller.applySettings(
                            controller.rearCharacteristics,
                            controller.rearRequestBuilder,
                            true);

                    controller.rearCaptureSession.setRepeatingRequest(
                            controller.rearRequestBuilder.build(),
                            null,
                            controller.rearHandler);

                }
                catch (Exception e) {

                    Log.e("BVRUltimateTAG", "CameraManager:RestartPreviewRear:" + e.toString());
                }
            }

        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    public final void setMirrored(boolean mirrored) {

        CameraRenderer renderer =
                getRendererSnapshot();

        // Without a renderer there is nothing to mirror, so the EGL loop is not woken either.
        if (renderer == null) {
            return;
        }

        renderer.mirrored = mirrored;

        EglRenderLoop eglRunnable =
                this.eglThread;

        if (eglRunnable != null) {

            synchronized (eglRunnable.lock) {

                eglRunnable.renderRequested = true;
                eglRunnable.lock.notifyAll();
            }
        }
    }

    public final void setDisplayDimension(int width, int height) {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer == null) {
            return;
        }

        try {

            RendererCore rendererCore =
                    renderer.core;

            // A zero or negative size is ignored, so the core keeps its last valid display size.
            if (rendererCore != null &&
                    width > 0 &&
                    height > 0) {

                rendererCore.displayWidth = width;
                rendererCore.displayHeight = height;
            }

        }
        catch (Throwable t) {
            Log.w("BVRUltimateTAG", "SetDisplayDimenstion ignored during renderer teardown", t);
        }
    }

    public int getCameraPreviewHeight() {

        CameraController controller =
                cameraController;

        // Returns 0 while no controller exists.
        return controller != null
                ? controller.previewHeight
                : 0;
    }

    public int getCameraPreviewWidth() {

        CameraController controller =
                cameraController;

        return controller != null
                ? controller.previewWidth
                : 0;
    }

    /**
     * Returns the core's own array, not a copy, or null when the renderer or its core is gone.
     */
    public float[] getColor() {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer == null) {
            return null;
        }

        RendererCore rendererCore =
                renderer.core;

        return rendererCore != null
                ? rendererCore.color
                : null;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Returns 0 when the renderer or its core is gone.
     */
    public int getType() {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer == null) {
            return 0;
        }

        RendererCore rendererCore =
                renderer.core;

        return rendererCore != null
                ? rendererCore.type
                : 0;
    }

    public final void setSelfieTranslate(float offsetX, float offsetY) {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer == null) {
            return;
        }

        try {

            RendererCore rendererCore =
                    renderer.core;

            if (rendererCore == null) {
                return;
            }

            SelfiePipeline selfiePipeline =
                    rendererCore.selfiePipeline;

            // With no selfie pipeline the translation is dropped rather than stored for later.
            if (selfiePipeline != null) {

                selfiePipeline.translateX = offsetX;
                selfiePipeline.translateY = offsetY;
            }

        }
        catch (Throwable t) {
            Log.w("BVRUltimateTAG", "SetselfieTranslate ignored during renderer teardown", t);
        }
    }

    /**
     * Clears the flags before stopping, so isCameraReady is false while the controller shuts down.
     * Only a shutdown also releases the renderer; without one the renderer stays for a later open.
     */
    public final void stopCamera(boolean shutdown) {

        cameraReady.set(false);
        renderReady.set(false);
        callbackPending.set(false);

        CameraController controller =
                cameraController;

        if (controller != null) {

            try {
                controller.stopCamera(shutdown);
            }
            catch (Throwable t) {
                Log.e("BVRUltimateTAG", "StopCameraSurface camera stop failed", t);
            }
        }

        if (shutdown) {
            releaseRenderer("StopCameraSurface");
        }
    }

    /**
     * Only one caller can get a non-null target from the locked take-and-clear, so each renderer
     * is released at most once and later calls return early. Flags are cleared only when a
     * renderer was actually taken.
     */
    public final void releaseRenderer(String reason) {

        CameraRenderer target;

        synchronized (rendererLock) {

            target = renderer;
            renderer = null;
        }

        if (target == null) {
            return;
        }

        cameraReady.set(false);
        renderReady.set(false);
        callbackPending.set(false);

        try {

            // Detaches only if the base view still holds this renderer, so a renderer installed
            // since then is left in place.
            if (getSurfaceRender() == target) {
                setSurfaceRender(null);
            }

        }
        catch (Throwable t) {
            Log.w("BVRUltimateTAG", "CameraSurfaceView: unable to detach surface renderer, reason=" + reason, t);
        }

        try {
            target.release();
        }
        catch (Throwable t) {
            Log.e("BVRUltimateTAG", "CameraSurfaceView: renderer release failed, reason=" + reason, t);
        }
    }

    /**
     * Stops the camera with shutdown and releases the renderer; the flags are cleared only through
     * releaseRenderer, and only when a renderer was still present.
     */
    public final void internalStop() {

        Thread.currentThread().getName();

        CameraController camera = cameraController;

        if (camera != null) {

            try {
                camera.stopCamera(true);
            }
            catch (Throwable e) {
                Log.e("BVRUltimateTAG", "internalStop camera stop error", e);
            }
        }

        releaseRenderer("internalStop");
    }

    public final boolean isCameraReady() {

        CameraController camera = cameraController;

        // All four conditions must hold; a controller that is open before both flags are raised
        // still reads as not ready.
        return
                camera != null &&
                        camera.isOpened() &&
                        cameraReady.get() &&
                        renderReady.get();
    }

    /**
     * Called with the GL texture the preview draws into. It prepares the controller and opens the
     * camera, and returns early when releaseRenderer or a missing controller leaves nothing to
     * start.
     */
    public final void onSurfaceCreate(
            SurfaceTexture surfaceTexture,
            int textureId) {

        cameraReady.set(false);
        renderReady.set(false);
        callbackPending.set(false);

        final String TAG =
                "BVRUltimateTAG";

        try {

            cameraIndex =
                    Integer.parseInt(

                            PreferencesHelper.getPreferences(context)

                                    .getString(

                                            "listprefCamera",

                                            "0"
                                    )
                    );

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        CameraController controller = cameraController;
        CameraRenderer renderer = getRendererSnapshot();

        if (controller == null || renderer == null) {

            Log.w(TAG,
                    "CameraSurfaceView:onSurfaceCreate ignored - manager=" + (controller != null) +
                            " renderer=" + (renderer != null));

            return;
        }

        // The ready listener is attached before openCamera so it is in place for the open that
        // follows.
        controller.readyListener =
                new CameraReadyListener(this);

        int cameraWidth =
                renderer.cameraWidth;

        int cameraHeight =
                renderer.cameraHeight;

        int cameraIndex =
                this.cameraIndex;

        // Locks the controller so two surface creations cannot each start a handler thread. A
        // missing or dead thread, or a missing handler, gets a new thread and handler; an existing
        // live one is reused.
        synchronized (controller) {

            Thread thread =
                    controller.handlerThread;

            if (thread == null ||
                    !thread.isAlive() ||
                    controller.handler == null) {

                HandlerThread mainThread;

                // On Android 9 (API 28) and later the thread is created with foreground priority;
                // earlier versions use the default priority.
                if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.P) {

                    mainThread =
                            new HandlerThread(

                                    "BVRMainServiceThread",

                                    Process.THREAD_PRIORITY_FOREGROUND
                            );

                    controller.handlerThread =
                            mainThread;

                }
                else {

                    mainThread =
                            new HandlerThread(
                                    "BVRMainServiceThread"
                            );

                    controller.handlerThread =
                            mainThread;
                }

                mainThread.start();

                controller.handler =
                        new Handler(
                                mainThread.getLooper()
                        );
            }
        }

        controller.preferences.getBoolean(

                "pref_zoom_test",

                false
        );

        try {

            // A stored "60" gives 60 fps, while "0", a negative value or text that does not parse
            // gives 30.
            int desiredFPS =
                    Integer.parseInt(

                            controller.preferences.getString(

                                    "listFPS",

                                    "0"
                            )
                    );

            controller.fps =
                    (desiredFPS <= 0)
                            ? 30
                            : desiredFPS;

        }
        catch (Throwable ignored) {
            controller.fps = 30;
        }

        controller.surfaceTexture =
                surfaceTexture;

        // Prefers the renderer's camera size when both sides are positive, and otherwise uses the
        // controller's defaults.
        if (cameraWidth > 0 && cameraHeight > 0) {

            controller.requestedWidth = cameraWidth;
            controller.requestedHeight = cameraHeight;

        }
        else {

            controller.requestedWidth = controller.defaultWidth;
            controller.requestedHeight = controller.defaultHeight;
        }

        controller.openCamera(cameraIndex);

        this.textureId = textureId;
    }

    /**
     * Runs internalStop directly on the main thread and posts it to the main looper from any other
     * thread. If that lookup or post throws, it falls back to running internalStop on the current
     * thread and ignores any further error.
     */
    public final void stopSafelyOnOwningThread() {

        try {

            Looper main =
                    Looper.getMainLooper();

            Looper current =
                    Looper.myLooper();

            if (current == main) {
                internalStop();
                return;
            }

            new Handler(main)
                    .post(this::internalStop);

        }
        catch (Throwable t) {

            Log.e("BVRUltimateTAG", "stopSafelyOnOwningThread fallback: " + t);

            try {
                internalStop();
            }
            catch (Throwable ignored) {
            }
        }
    }

    /**
     * Posts the callback to the view's message queue only once the camera is fully ready and a
     * listener is set. The compareAndSet keeps repeated calls from posting more than one dispatch.
     */
    public final void dispatchSurfaceCreated() {

        if (!isCameraReady()) return;

        SurfaceCreatedListener listener =
                onSurfaceCreatedListener;

        if (listener == null) return;

        if (callbackPending.compareAndSet(false, true)) {

            post(new SurfaceCreatedDispatch(this, listener));
        }
    }

    /**
     * Fits the preview aspect ratio inside the measured space. By default the profile sides are
     * swapped (Height as width), and only ROTATION_90 uses them unswapped; 270 keeps the swapped
     * pair.
     */
    @Override
    public final void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width =
                MeasureSpec.getSize(widthMeasureSpec);

        int height =
                MeasureSpec.getSize(heightMeasureSpec);

        CameraQualityItem quality =
                qualityItem;

        if (quality == null) {
            setMeasuredDimension(width, height);
            return;
        }

        int sourceWidth =
                quality.Height;

        int sourceHeight =
                quality.Width;

        WindowManager windowManager =
                (WindowManager)
                        context.getSystemService(
                                Context.WINDOW_SERVICE
                        );

        int rotation =
                windowManager
                        .getDefaultDisplay()
                        .getRotation();

        if (rotation == Surface.ROTATION_90) {

            sourceWidth =
                    quality.Width;

            sourceHeight =
                    quality.Height;
        }

        if (sourceWidth == 0 || sourceHeight == 0) {

            String.format(

                    "aspect ratio is 0 x 0 (uninitialized), " +
                            "setting measured dimension to: %d x %d",

                    width,
                    height
            );

            setMeasuredDimension(width, height);
            return;
        }

        // This is the width that fills the full height at the source ratio. For example, a
        // 1920x1080 profile at rotation 0 gives 1080:1920, and a 1080x2000 view gives
        // 2000*1080/1920 = 1125.
        int targetHeight =
                height * sourceWidth / sourceHeight;

        // When that width does not fit, the full width is used and the height follows the ratio:
        // 1080*1920/1080 = 1920, so the view measures 1080x1920. Integer division truncates.
        if (width < targetHeight) {

            String.format(
                    "setting measured dimension to %d x %d",
                    width,
                    height
            );

            int targetWidth =
                    width * sourceHeight / sourceWidth;

            setMeasuredDimension(width, targetWidth);
            return;
        }

        String.format(
                "setting measured dimension to %d x %d",
                width,
                height
        );

        setMeasuredDimension(targetHeight, height);
    }

    /**
     * With two or more pointers the parent is told not to intercept, so a pinch stays in this
     * view; a single-pointer UP or CANCEL gives interception back. Each event goes to the scale
     * detector, and the event is consumed while a scale is in progress or when the detector
     * handled it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event == null)
            return super.onTouchEvent(null);

        if (event.getPointerCount() >= 2) {

            if (getParent() != null)
                getParent()
                        .requestDisallowInterceptTouchEvent(true);

        }
        else {

            int action = event.getActionMasked();

            if ((action == android.view.MotionEvent.ACTION_UP) ||
                    (action == android.view.MotionEvent.ACTION_CANCEL)) {

                if (getParent() != null)
                    getParent()
                            .requestDisallowInterceptTouchEvent(false);
            }
        }

        boolean handled = false;

        ScaleGestureDetector detector = scaleDetector;

        if (detector != null)
            handled = detector.onTouchEvent(event);

        if (detector != null && detector.isInProgress())
            return true;

        if (handled)
            return true;

        return super.onTouchEvent(event);
    }

    /**
     * Only raises the core's bitmapRequested flag and returns; nothing here waits.
     */
    public final void waitForBitmap() {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer == null) {
            return;
        }

        try {

            RendererCore rendererCore =
                    renderer.core;

            if (rendererCore != null) {

                rendererCore.bitmapRequested.set(true);
            }

        }
        catch (Throwable t) {
            Log.w("BVRUltimateTAG", "CameraSurfaceView::waitForBitmap ignored during renderer teardown", t);
        }
    }

    public void setColor(float[] color) {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer == null) {
            return;
        }

        RendererCore rendererCore =
                renderer.core;

        if (rendererCore != null) {

            // Stores the caller's array itself, so later changes the caller makes to it reach the
            // core.
            rendererCore.color = color;
        }
    }

    /**
     * Detail+ of the filter list: with no other filter chosen, the picture is drawn sharpened.
     */
    public void setDetailEnhancement(boolean enabled) {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer != null && renderer.core != null) {
            renderer.core.detailEnhancement = enabled;
        }
    }

    /**
     * Shifts the picture while it is dragged; offsets are in device units (-1 to 1), so 1 moves it
     * by half the view.
     */
    public void setPreviewOffset(float offsetX, float offsetY) {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer != null && renderer.core != null) {
            renderer.core.offsetX = offsetX;
            renderer.core.offsetY = offsetY;
        }
    }

    public void setOnSurfaceCreatedListener(SurfaceCreatedListener listener) {

        this.onSurfaceCreatedListener = listener;

        // Dispatches right away only if the camera is already ready; otherwise it waits for a
        // later call to dispatchSurfaceCreated.
        dispatchSurfaceCreated();
    }

    public void setType(int type) {

        CameraRenderer renderer =
                getRendererSnapshot();

        if (renderer == null) {
            return;
        }

        RendererCore rendererCore =
                renderer.core;

        if (rendererCore != null) {

            rendererCore.type = type;
        }
    }

    /**
     * Replaces the base handler. It clears the flags, stops the camera with shutdown, then joins
     * the EGL thread through stopThread, and releases the renderer only after the render loop has
     * ended.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

        cameraReady.set(false);
        renderReady.set(false);
        callbackPending.set(false);

        CameraController controller =
                cameraController;

        if (controller != null) {

            try {
                controller.stopCamera(true);
            }
            catch (Throwable t) {
                Log.e("BVRUltimateTAG", "surfaceDestroyed camera stop failed", t);
            }
        }

        stopThread();

        releaseRenderer("surfaceDestroyed");
    }
}
