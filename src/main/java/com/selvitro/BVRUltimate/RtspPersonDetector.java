/*
 * Samples frames from a preview TextureView, hands them to a single-thread executor for person
 * detection, and shows the results in an overlay view added to the window's root FrameLayout.
 * start resets any earlier session, attaches the overlay and posts the first capture. It queues a
 * DetectionTask, plus a WarmupTask when network capture is allowed. captureFrame uses PixelCopy on
 * API 26 and later and falls back to TextureView.getBitmap; submitFrame then queues a
 * FrameAnalysisTask tagged with the current sessionId. start, stop, scheduleDetection and
 * resetState repost themselves to the main looper, and a frame carrying an outdated sessionId is
 * dropped.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.PixelCopy;
import android.view.TextureView;

import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.FrameAnalysisTask;
import unnamed.ModelDownloader2;
import org.tensorflow.lite.task.vision.detector.ObjectDetector;
import unnamed.ModelInputSpec;
import unnamed.WarmupTask;
import unnamed.DetectionTask;
import unnamed.ShutdownTask;
import unnamed.PixelCopyListener;
import unnamed.RtspImageSaver;
import unnamed.FrameCaptureRunnable;
import unnamed.PeopleDetectionDrawable;

/**
 * On-device people detector for the RTSP preview.
 *
 * Samples frames from the preview TextureView, recognizes people using the EfficientDet
 * model, draws red rectangles in an overlay, and can save frames annotated with those boxes.
 */
public final class RtspPersonDetector {

    /**
     * PixelCopy results, the capture runnable and every reposted state change run on this
     * main-looper handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context appContext;
    /**
     * Queued tasks run one at a time, in the order they were submitted; after stop calls shutdown,
     * execute throws RejectedExecutionException, which start and submitFrame catch.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final PeopleDetectionDrawable statusDrawable = new PeopleDetectionDrawable();

    /**
     * Set only by loadModel; once it is non-null, loadModel returns at once.
     */
    public ModelInputSpec detector;
    /**
     * Set only after the initialize task finishes, so a retry after a failed create skips the 10
     * second wait.
     */
    public boolean metadataLoaded;
    public boolean active;
    public boolean destroyed;
    /**
     * While set, scheduleDetection posts no capture; every path that drops a frame here clears it.
     */
    public boolean frameInFlight;
    public boolean hasError;
    public boolean useNetworkCapture;
    public boolean attachFailureLogged;
    /**
     * Bumped by start and by every resetState; tasks and callbacks keep the value they were
     * created with. For example, start's resetState takes the id from 0 to 1, start then takes it
     * to 2, and DetectionTask gets 2; a later stop makes it 3, so a frame still tagged 2 is
     * recycled.
     */
    public int sessionId;
    public long lastFrameTime;
    public long lastDetectionTime;
    public TextureView previewView;
    public RtspPersonPreviewAnalyzer$PreviewOverlayView overlayView;

    public int lastResultIndex = -1;

    /**
     * The detector options discard detections scoring below 0.25 and keep at most 20.
     */
    private static final float THRESHOLD = 0.25f;
    private static final int MAX_RESULTS = 20;

    public final FrameCaptureRunnable frameCaptureRunnable = new FrameCaptureRunnable(this);

    public RtspPersonDetector(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Must run on the main thread, so it reposts itself otherwise; resetState first tears down any
     * previous session and overlay.
     */
    public final void start(TextureView textureView, boolean allowNetworkCapture) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> start(textureView, allowNetworkCapture));
            return;
        }
        resetState();
        // The destroyed check comes after resetState, so a destroyed detector still has its
        // overlay and boxes cleared.
        if (destroyed || textureView == null) {
            return;
        }

        previewView = textureView;
        active = true;
        useNetworkCapture = allowNetworkCapture;
        lastFrameTime = 0L;
        lastDetectionTime = 0L;
        lastResultIndex = -1;
        hasError = false;
        attachFailureLogged = false;
        // This second increment, after resetState's, gives the new session an id that differs from
        // the cleared state's id.
        sessionId++;
        statusDrawable.label = "People detection: loading model";
        statusDrawable.invalidateSelf();
        attachOverlay();
        if (overlayView != null) {
            overlayView.invalidate();
        }
        // The first capture runs 180 ms after start; later captures come from scheduleDetection or
        // from the 750 ms retry in captureTextureViewFrame.
        mainHandler.postDelayed(frameCaptureRunnable, 180L);

        if (useNetworkCapture) {
            try {
                executor.execute(new WarmupTask(this));
            } catch (RejectedExecutionException ignored) {
                // Executor already shut down.
            }
        }

        // Snapshot of the id, so if a later start or stop changes sessionId, DetectionTask can
        // tell that its session has ended.
        final int currentSessionId = sessionId;
        try {
            executor.execute(new DetectionTask(this, currentSessionId));
        } catch (RejectedExecutionException ignored) {
            // A rejection means stop has already shut the executor down, so the session just begun
            // is torn down again.
            resetState();
        }
    }

    /**
     * One-way: destroyed is never cleared here, so after stop every start returns without starting
     * a session.
     */
    public final void stop() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::stop);
            return;
        }
        if (destroyed) {
            return;
        }
        resetState();
        destroyed = true;
        // ShutdownTask is queued before shutdown, so it runs after every task already queued;
        // shutdown lets queued work finish but rejects new work.
        executor.execute(new ShutdownTask(this));
        executor.shutdown();
    }

    /**
     * Uses the root view if it is a FrameLayout, and otherwise the activity's decor view; a
     * failure is logged only once per start, because start resets attachFailureLogged.
     */
    public final void attachOverlay() {
        if (previewView == null || !previewView.isAttachedToWindow() || !active || destroyed) {
            return;
        }
        android.view.View root = previewView.getRootView();
        android.widget.FrameLayout targetLayout = root instanceof android.widget.FrameLayout
                ? (android.widget.FrameLayout) root
                : null;
        if (targetLayout == null) {
            Activity activity = findActivity(previewView.getContext());
            if (activity != null && activity.getWindow() != null
                    && activity.getWindow().getDecorView() instanceof android.widget.FrameLayout) {
                targetLayout = (android.widget.FrameLayout) activity.getWindow().getDecorView();
            }
        }
        if (targetLayout == null) {
            if (!attachFailureLogged) {
                Log.e("BVR-RtspPeople", "Cannot attach RTSP person rectangles: no window decor FrameLayout");
                attachFailureLogged = true;
            }
            return;
        }
        // Any old overlay is removed before a new one is added, so at most one stays attached.
        if (overlayView == null || overlayView.getParent() != targetLayout) {
            removeOverlay();
            overlayView = new RtspPersonPreviewAnalyzer$PreviewOverlayView(this, previewView);
            overlayView.setClickable(false);
            overlayView.setFocusable(false);
            overlayView.setImportantForAccessibility(
                    android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Elevation of 80 dp in pixels; for example, a density of 2.75 gives 220 px, which
            // draws the overlay above siblings with lower elevation.
            overlayView.setElevation(appContext.getResources().getDisplayMetrics().density * 80f);
            targetLayout.addView(overlayView, new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
            overlayView.bringToFront();
            overlayView.invalidate();
        }
    }

    public final void removeOverlay() {
        if (overlayView != null) {
            overlayView.detector = null;
            overlayView.invalidate();
            if (overlayView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) overlayView.getParent()).removeView(overlayView);
            }
            overlayView = null;
        }
    }

    /**
     * Throttles captures to one per 750 ms after the last detection. For example, with the last
     * detection at 10000 ms uptime, a call at 10500 (500 < 750) is skipped, while one at 10800
     * proceeds; the overlay is redrawn either way.
     */
    public final void scheduleDetection() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::scheduleDetection);
            return;
        }
        if (!active || destroyed || previewView == null) {
            return;
        }
        attachOverlay();
        if (overlayView != null) {
            overlayView.invalidate();
        }
        if (frameInFlight || hasError) {
            return;
        }
        final long nowMs = SystemClock.uptimeMillis();
        if (lastDetectionTime != 0L && nowMs - lastDetectionTime < 750L) {
            return;
        }
        // Removing the pending callback first replaces a delayed capture, such as the 180 ms start
        // or the 750 ms retry, instead of running it twice.
        mainHandler.removeCallbacks(frameCaptureRunnable);
        mainHandler.post(frameCaptureRunnable);
    }

    /**
     * Copies the view's on-screen region through PixelCopy when an Activity window is available;
     * PixelCopyListener receives the result on mainHandler. Otherwise it reads the TextureView
     * directly.
     */
    public final void captureFrame(TextureView textureView, int captureHeight, int currentSessionId) {
        if (Build.VERSION.SDK_INT >= 26) {
            Activity activity = findActivity(textureView.getContext());
            if (activity != null && activity.getWindow() != null && textureView.isAttachedToWindow()) {
                Bitmap destination = null;
                try {
                    int[] location = new int[2];
                    textureView.getLocationInWindow(location);
                    Rect sourceRect = new Rect(
                            location[0],
                            location[1],
                            location[0] + textureView.getWidth(),
                            location[1] + textureView.getHeight());
                    // A region that starts above or left of the window, or has no size, is
                    // captured through the TextureView instead.
                    if (sourceRect.left < 0 || sourceRect.top < 0 || sourceRect.width() <= 0 || sourceRect.height() <= 0) {
                        captureTextureViewFrame(textureView, captureHeight, currentSessionId);
                        return;
                    }
                    // The destination is 768 px wide by captureHeight; PixelCopy scales the source
                    // rectangle to fit it.
                    destination = Bitmap.createBitmap(768, captureHeight, Bitmap.Config.ARGB_8888);
                    PixelCopy.request(activity.getWindow(), sourceRect, destination,
                            new PixelCopyListener(this, currentSessionId, textureView, destination, captureHeight),
                            mainHandler);
                    return;
                } catch (Exception | LinkageError error) {
                    if (destination != null && !destination.isRecycled()) {
                        destination.recycle();
                    }
                    Log.w("BVR-RtspPeople", "PixelCopy unavailable, using TextureView fallback: "
                            + error.getClass().getSimpleName());
                }
            }
        }
        captureTextureViewFrame(textureView, captureHeight, currentSessionId);
    }

    /**
     * Checks again, because this runs as a fallback and the session or the preview view may have
     * changed since the capture was requested.
     */
    public final void captureTextureViewFrame(TextureView textureView, int captureHeight, int currentSessionId) {
        if (!active || destroyed || currentSessionId != sessionId || previewView != textureView) {
            frameInFlight = false;
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = textureView.getBitmap(768, captureHeight);
        } catch (Exception error) {
            Log.w("BVR-RtspPeople", "Network frame capture unavailable", error);
        }
        // With no bitmap, the flag is cleared and another capture is tried after 750 ms.
        if (bitmap == null) {
            frameInFlight = false;
            mainHandler.postDelayed(frameCaptureRunnable, 750L);
            return;
        }
        submitFrame(bitmap, currentSessionId);
    }

    /**
     * Takes ownership of the bitmap: it is recycled here when the frame is dropped, and otherwise
     * handed to FrameAnalysisTask.
     */
    public final void submitFrame(Bitmap bitmap, int currentSessionId) {
        if (!active || destroyed || currentSessionId != sessionId) {
            bitmap.recycle();
            frameInFlight = false;
            return;
        }
        try {
            executor.execute(new FrameAnalysisTask(this, bitmap, currentSessionId));
        } catch (RejectedExecutionException ignored) {
            frameInFlight = false;
            bitmap.recycle();
            // A rejection means the executor has shut down, so the session is ended.
            resetState();
        }
    }

    /**
     * Blocking: Tasks.await waits up to 10 seconds for ModelDownloader2.initialize and throws
     * TimeoutException if it takes longer; Tasks.await also rejects calls made on the main thread.
     */
    public final void loadModel() throws InterruptedException, ExecutionException, TimeoutException, IOException {
        if (detector != null) {
            return;
        }
        if (!metadataLoaded) {
            Tasks.await(ModelDownloader2.initialize(appContext), 10L, TimeUnit.SECONDS);
            metadataLoaded = true;
        }
        ObjectDetector.ObjectDetectorOptions detectorOptions = ObjectDetector.ObjectDetectorOptions.builder()
                .setScoreThreshold(THRESHOLD)
                .setMaxResults(MAX_RESULTS)
                .setNumThreads(2).build();
        detector = ModelInputSpec.create(
                detectorOptions, appContext, "lite-model_efficientdet_lite1_detection_metadata_1.tflite");
    }

    /**
     * Does nothing for an empty box list. The source bitmap is copied into a mutable one, so the
     * caller keeps ownership of sourceBitmap.
     */
    public final void drawAndSaveAnnotated(Bitmap sourceBitmap, ArrayList<RectF> boxes) throws IOException {
        if (boxes.isEmpty()) {
            return;
        }
        Bitmap annotated = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (annotated == null) {
            return;
        }
        try {
            Canvas canvas = new Canvas(annotated);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke scales with width, for example 768 / 190 ≈ 4.04 px; at widths below 570
            // px the 3 px floor applies.
            paint.setStrokeWidth(Math.max(3f, sourceBitmap.getWidth() / 190f));
            paint.setColor(0xFFFF0000);
            // Boxes are normalized to 0..1; scale them to the bitmap's pixels.
            for (RectF box : boxes) {
                // For example, a box left edge of 0.25 on a 768 px wide bitmap maps to 192 px.
                RectF pixelBox = new RectF(
                        box.left * sourceBitmap.getWidth(),
                        box.top * sourceBitmap.getHeight(),
                        box.right * sourceBitmap.getWidth(),
                        box.bottom * sourceBitmap.getHeight());
                canvas.drawRoundRect(pixelBox, 7f, 7f, paint);
            }
            // A millisecond timestamp keeps names apart for saves within the same second;
            // Locale.US keeps the digits ASCII.
            String stamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
            Objects.toString(RtspImageSaver.saveJpeg(appContext, annotated, "KVR-" + stamp + ".jpg"));
        } finally {
            // The annotated copy is recycled even if saving throws.
            annotated.recycle();
        }
    }

    /**
     * hasError stops further captures through scheduleDetection's check until start clears it;
     * errors from a stale session are ignored.
     */
    public final void showError(int currentSessionId, String message) {
        if (!active || destroyed || currentSessionId != sessionId) {
            return;
        }
        hasError = true;
        frameInFlight = false;
        mainHandler.removeCallbacks(frameCaptureRunnable);
        List<RectF> noBoxes = Collections.emptyList();
        statusDrawable.boxes = Collections.unmodifiableList(new ArrayList<>(noBoxes));
        statusDrawable.invalidateSelf();
        statusDrawable.label = message;
        statusDrawable.invalidateSelf();
        if (overlayView != null) {
            overlayView.invalidate();
        }
        Log.e("BVR-RtspPeople", message);
    }

    /**
     * Bumping sessionId makes every in-flight task or callback stale; destroyed and the executor
     * are left as they are.
     */
    public final void resetState() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::resetState);
            return;
        }
        active = false;
        sessionId++;
        mainHandler.removeCallbacks(frameCaptureRunnable);
        removeOverlay();
        previewView = null;
        List<RectF> noBoxes = Collections.emptyList();
        statusDrawable.boxes = Collections.unmodifiableList(new ArrayList<>(noBoxes));
        statusDrawable.invalidateSelf();
    }

    /**
     * Walks the ContextWrapper chain to the first Activity, stops if a wrapper returns itself as
     * its base, and returns null for contexts such as the application context.
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context next = ((ContextWrapper) current).getBaseContext();
            if (next == current) {
                break;
            }
            current = next;
        }
        return current instanceof Activity ? (Activity) current : null;
    }
}
