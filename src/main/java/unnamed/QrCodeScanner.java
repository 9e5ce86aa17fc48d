/*
 * Drives an android.hardware.Camera preview inside a CodeScannerView and feeds its frames to a
 * decoder through helper callbacks built once in the constructor. initialize starts an
 * InitializationThread once the view has a positive size, and startPreview triggers that first
 * when needed. Autofocus and flash changes go through the *Internal methods, which read the camera
 * parameters, edit them, write them back and swallow camera exceptions. Most flags are volatile so
 * writes on one thread are visible on others.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.selvitro.BVRUltimate.QRActivity;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class QrCodeScanner {
    /**
     * Unmodifiable list of every BarcodeFormat value; it is the initial value of formats.
     */
    public static final List ALL_FORMATS;
    public static final int DEFAULT_SCAN_MODE;
    public static final int DEFAULT_AUTO_FOCUS_MODE;
    /**
     * Monitor held by setAutoFocusEnabled and by startPreview's initialization check, so those
     * blocks never run at the same time.
     */
    public final Object lock = new Object();
    public volatile List formats;
    public volatile int scanMode;
    public volatile int autoFocusMode;
    public volatile QRActivityHolder decodeCallback;
    /**
     * Null until the camera is set up and again after releaseResources; each *Internal method
     * skips its camera work when it is null.
     */
    public volatile DecoderWrapper decoderWrapper;
    public volatile boolean initializing;
    public volatile boolean initialized;
    public volatile boolean stoppingPreview;
    public volatile boolean autoFocusEnabled;
    public volatile boolean flashEnabled;
    public volatile int cameraId;
    public boolean focusing;
    public boolean previewActive;
    public boolean touchFocusing;
    /**
     * While true, scheduleSafeAutoFocusTask posts nothing, so repeated calls leave one pending
     * post.
     */
    public boolean safeAutoFocusTaskScheduled;
    /**
     * Set when initialize ran with a zero or negative size, recording that initialization is still
     * owed.
     */
    public boolean initializationRequested;
    public int safeAutoFocusAttempts;
    public int viewWidth;
    public int viewHeight;
    public final QRActivity activity;
    public final CodeScannerView scannerView;
    public final SurfaceHolder surfaceHolder;
    public final Handler mainHandler;
    public final PreviewSurfaceCallback surfaceCallback;
    public final FramePreviewCallback previewCallback;
    public final TouchFocusCallback touchFocusCallback;
    public final FocusCallback focusCallback;
    public final SafeAutoFocusTask safeAutoFocusTask;
    public final StopPreviewTask stopPreviewTask;
    public final DecoderStateListener decoderStateListener;
    public final InitErrorHandler initErrorHandler;

    static {
        // By default every value of BarcodeFormat is decoded.
        ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));
        // one- and two-dimensional format groups are built but not kept
        Collections.unmodifiableList(Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION));
        Collections.unmodifiableList(Arrays.asList(BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE));
        // Mode 1 is the auto-focus mode for which enabling autofocus or starting a preview
        // schedules the safe auto-focus task.
        DEFAULT_SCAN_MODE = 1;
        DEFAULT_AUTO_FOCUS_MODE = 1;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so construction must happen on a thread
     * that has one. The scanner registers itself with the view and a SizeListener only after every
     * field is assigned.
     */
    public QrCodeScanner(QRActivity context, CodeScannerView scannerView) {
        this.formats = ALL_FORMATS;
        this.scanMode = DEFAULT_SCAN_MODE;
        this.autoFocusMode = DEFAULT_AUTO_FOCUS_MODE;
        this.decodeCallback = null;
        this.decoderWrapper = null;
        this.initializing = false;
        this.initialized = false;
        this.stoppingPreview = false;
        this.autoFocusEnabled = true;
        this.flashEnabled = false;
        this.cameraId = -1;
        this.focusing = false;
        this.previewActive = false;
        this.touchFocusing = false;
        this.safeAutoFocusTaskScheduled = false;
        this.initializationRequested = false;
        this.safeAutoFocusAttempts = 0;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.activity = context;
        this.scannerView = scannerView;
        this.surfaceHolder = scannerView.getPreviewView().getHolder();
        this.mainHandler = new Handler();
        this.surfaceCallback = new PreviewSurfaceCallback(this);
        this.previewCallback = new FramePreviewCallback(this);
        this.touchFocusCallback = new TouchFocusCallback(this);
        this.focusCallback = new FocusCallback(this);
        this.safeAutoFocusTask = new SafeAutoFocusTask(this);
        this.stopPreviewTask = new StopPreviewTask(this);
        this.decoderStateListener = new DecoderStateListener(this);
        this.initErrorHandler = new InitErrorHandler(this);
        scannerView.setCodeScanner(this);
        scannerView.setSizeListener(new SizeListener(this));
    }

    /**
     * The size is always recorded. With a positive width and height, a new InitializationThread
     * starts with initErrorHandler receiving its uncaught exceptions; otherwise, for example 0 x
     * 480, only initializationRequested is set.
     */
    public final void initialize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        if (width > 0 && height > 0) {
            // initializing is set before the thread starts, so a startPreview arriving meanwhile
            // does not launch a second initialization.
            this.initializing = true;
            this.initializationRequested = false;
            Thread thread = new InitializationThread(this, width, height);
            thread.setUncaughtExceptionHandler(this.initErrorHandler);
            thread.start();
        } else {
            // wait until the view has a size
            this.initializationRequested = true;
        }
    }

    /**
     * All state flags drop to false first. The wrapper field is cleared before the camera is
     * released, so later readers of the field find null instead of a released camera; the decoder
     * thread is then interrupted and its callback detached.
     */
    public final void releaseResources() {
        this.initialized = false;
        this.initializing = false;
        this.stoppingPreview = false;
        this.previewActive = false;
        this.touchFocusing = false;
        DecoderWrapper wrapper = this.decoderWrapper;
        if (wrapper != null) {
            this.decoderWrapper = null;
            wrapper.camera.release();
            Decoder decoder = wrapper.decoder;
            decoder.thread.interrupt();
            decoder.callback = null;
        }
    }

    public final void scheduleSafeAutoFocusTask() {
        if (this.safeAutoFocusTaskScheduled) {
            return;
        }
        this.safeAutoFocusTaskScheduled = true;
        // The safe auto-focus task runs on mainHandler 2000 ms later.
        this.mainHandler.postDelayed(this.safeAutoFocusTask, 2000L);
    }

    /**
     * The view's flag always follows the argument. The camera is touched only when the scanner is
     * initialized, the preview is active, the value actually changed, a wrapper exists and it
     * supports autofocus; enabling an already enabled scanner changes nothing on the camera.
     */
    public final void setAutoFocusEnabled(boolean enabled) {
        synchronized (this.lock) {
            boolean changed = this.autoFocusEnabled != enabled;
            this.autoFocusEnabled = enabled;
            this.scannerView.setAutoFocusEnabled(enabled);
            DecoderWrapper wrapper = this.decoderWrapper;
            if (this.initialized && this.previewActive && changed && wrapper != null && wrapper.autoFocusSupported) {
                setAutoFocusEnabledInternal(enabled);
            }
        }
    }

    /**
     * Cancels any running focus first and clears focusing, then edits one Parameters object and
     * writes it back with a single setParameters. Enabling applies the current autoFocusMode
     * through CameraUtils.configureAutoFocus and, when the view has a frame rect, sets a focus
     * area; disabling only changes the focus mode.
     */
    public final void setAutoFocusEnabledInternal(boolean enabled) {
        try {
            DecoderWrapper wrapper = this.decoderWrapper;
            if (wrapper != null) {
                Camera camera = wrapper.camera;
                camera.cancelAutoFocus();
                this.focusing = false;
                Camera.Parameters parameters = camera.getParameters();
                int mode = this.autoFocusMode;
                if (enabled) {
                    CameraUtils.configureAutoFocus(mode, parameters);
                } else {
                    // prefer fixed focus, otherwise plain auto focus
                    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                    // A null or empty list of supported modes, or one listing neither "fixed" nor
                    // "auto", leaves the focus mode unchanged; a mode already in effect is not set
                    // again.
                    if (supportedFocusModes != null && !supportedFocusModes.isEmpty()) {
                        String focusMode = parameters.getFocusMode();
                        if (supportedFocusModes.contains("fixed")) {
                            if (!"fixed".equals(focusMode)) {
                                parameters.setFocusMode("fixed");
                            }
                        } else if (supportedFocusModes.contains("auto") && !"auto".equals(focusMode)) {
                            parameters.setFocusMode("auto");
                        }
                    }
                }
                if (enabled) {
                    FrameRect frameRect = this.scannerView.getFrameRect();
                    if (frameRect != null) {
                        IntSize imageSize = wrapper.imageSize;
                        IntSize previewSize = wrapper.previewSize;
                        IntSize viewSize = wrapper.viewSize;
                        int width = imageSize.width;
                        int height = imageSize.height;
                        int orientation = wrapper.displayOrientation;
                        // Width and height come from imageSize and are swapped unless the display
                        // orientation is 90 or 270. For a 1280 x 720 image, orientation 90 passes
                        // 720 then 1280 to computeFocusArea, while orientation 0 passes 1280 then
                        // 720.
                        if (orientation != 90 && orientation != 270) {
                            int swap = width;
                            width = height;
                            height = swap;
                        }
                        CameraUtils.configureFocusArea(parameters, CameraUtils.computeFocusArea(height, width, frameRect, previewSize, viewSize), height, width, orientation);
                    }
                }
                camera.setParameters(parameters);
                // After enabling, attempts and touch focusing reset, and in mode 1 the delayed
                // safe auto-focus task is queued.
                if (enabled) {
                    this.safeAutoFocusAttempts = 0;
                    this.touchFocusing = false;
                    if (mode == 1) {
                        scheduleSafeAutoFocusTask();
                    }
                }
            }
        } catch (Exception e) {
            // camera errors are ignored
        }
    }

    /**
     * Sets the flash mode to "torch" or "off" through CameraUtils.configureFlashMode and writes
     * the parameters back; a null Parameters object skips the write.
     */
    public final void setFlashEnabledInternal(boolean enabled) {
        try {
            DecoderWrapper wrapper = this.decoderWrapper;
            if (wrapper != null) {
                Camera camera = wrapper.camera;
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    if (enabled) {
                        CameraUtils.configureFlashMode(parameters, "torch");
                    } else {
                        CameraUtils.configureFlashMode(parameters, "off");
                    }
                    camera.setParameters(parameters);
                }
            }
        } catch (Exception e) {
            // camera errors are ignored
        }
    }

    /**
     * If neither initialized nor initializing, this call only starts initialization with the
     * view's current size and returns. Otherwise an inactive preview gets the surface callback
     * registered and is started, outside the lock; while initialization is still running the
     * wrapper is null, so startPreviewInternal does nothing.
     */
    public final void startPreview() {
        synchronized (this.lock) {
            if (!this.initialized && !this.initializing) {
                initialize(this.scannerView.getWidth(), this.scannerView.getHeight());
                return;
            }
        }
        if (!this.previewActive) {
            this.surfaceHolder.addCallback(this.surfaceCallback);
            startPreviewInternal(false);
        }
    }

    /**
     * internal true skips restoring the torch. The preview callback and display surface are
     * attached before startPreview, and the flags change only after it returns, so a camera
     * exception leaves previewActive unchanged. With autofocus supported and enabled, the focus
     * area is recomputed as in setAutoFocusEnabledInternal.
     */
    public final void startPreviewInternal(boolean internal) {
        try {
            DecoderWrapper wrapper = this.decoderWrapper;
            if (wrapper != null) {
                Camera camera = wrapper.camera;
                camera.setPreviewCallback(this.previewCallback);
                camera.setPreviewDisplay(this.surfaceHolder);
                if (!internal && wrapper.flashSupported && this.flashEnabled) {
                    setFlashEnabledInternal(true);
                }
                camera.startPreview();
                this.stoppingPreview = false;
                this.previewActive = true;
                this.touchFocusing = false;
                this.safeAutoFocusAttempts = 0;
                if (wrapper.autoFocusSupported && this.autoFocusEnabled) {
                    FrameRect frameRect = this.scannerView.getFrameRect();
                    if (frameRect != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        IntSize imageSize = wrapper.imageSize;
                        IntSize previewSize = wrapper.previewSize;
                        IntSize viewSize = wrapper.viewSize;
                        int width = imageSize.width;
                        int height = imageSize.height;
                        int orientation = wrapper.displayOrientation;
                        if (orientation != 90 && orientation != 270) {
                            int swap = width;
                            width = height;
                            height = swap;
                        }
                        CameraUtils.configureFocusArea(parameters, CameraUtils.computeFocusArea(height, width, frameRect, previewSize, viewSize), height, width, orientation);
                        camera.setParameters(parameters);
                    }
                    if (this.autoFocusMode == 1) {
                        scheduleSafeAutoFocusTask();
                    }
                }
            }
        } catch (Exception e) {
            // camera errors are ignored
        }
    }

    /**
     * Cancels focusing, turns the torch off unless internal is true, and detaches the preview
     * callback before stopping so no further frames reach it. flashEnabled is left as is, so a
     * later startPreviewInternal(false) turns the torch back on.
     */
    public final void stopPreviewInternal(boolean internal) {
        try {
            DecoderWrapper wrapper = this.decoderWrapper;
            if (wrapper != null) {
                Camera camera = wrapper.camera;
                camera.cancelAutoFocus();
                Camera.Parameters parameters = camera.getParameters();
                if (!internal && wrapper.flashSupported && this.flashEnabled) {
                    CameraUtils.configureFlashMode(parameters, "off");
                }
                camera.setParameters(parameters);
                camera.setPreviewCallback(null);
                camera.stopPreview();
            }
        } catch (Exception e) {
            // camera errors are ignored
        }
        // The flags reset even if the camera threw, so the scanner always reports the preview as
        // stopped.
        this.stoppingPreview = false;
        this.previewActive = false;
        this.touchFocusing = false;
        this.safeAutoFocusAttempts = 0;
    }
}
