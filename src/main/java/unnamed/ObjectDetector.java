/*
 * Runs a TensorFlow Lite detector on one bitmap at a time, letterboxing the frame into the model's
 * input size. It keeps top-category hits that pass score, class and size filters, then maps their
 * boxes back to normalized coordinates in the original frame. Per-group counts are posted to the
 * renderer's GL handler. When enabled, the frame is also saved as a JPEG with red boxes and
 * labels, at most once every 15 seconds. The model loads lazily on the first detect call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.vision.detector.Detection;
import org.tensorflow.lite.task.vision.detector.ObjectDetector.ObjectDetectorOptions;

/**
 * Objekt-detektor (personer, fordon, djur) som rapporterar antal träffar
 * och sparar annoterade bilder.
 */
public final class ObjectDetector {

    // ════════════════════════════════════════════════════
    //  Konstanter
    // ════════════════════════════════════════════════════

    private static final int MAX_RESULTS       = 10;
    /**
     * Minimum top-category score for a detection to be kept; it is also set as the detector's own
     * score threshold.
     */
    private static final float MIN_CONF        = 0.25f;
    /**
     * Smallest box kept, as a fraction of the original frame: wider than 1.8 % and taller than 2.5
     * %.
     */
    private static final float MIN_W           = 0.018f;
    private static final float MIN_H           = 0.025f;

    // ════════════════════════════════════════════════════
    //  Fält
    // ════════════════════════════════════════════════════

    public final Context appContext;
    public final boolean saveAnnotated;
    public final boolean wantPeople;
    public final boolean wantVehicles;
    public final boolean wantAnimals;
    public final MlResultListener callback;

    public final ExecutorService executor = Executors.newSingleThreadExecutor(
            new DetectorThreadFactory());

    /**
     * Null until ensureDetectorLoaded succeeds; detect loads it on first use.
     */
    public ModelInputSpec detector;
    /**
     * Zero means nothing has been saved yet, which lets the first annotated frame be saved at
     * once.
     */
    public long lastSaveMillis;
    public volatile boolean stopped;
    public boolean pending;
    public final AtomicBoolean busy = new AtomicBoolean(false);

    /** Antal detektioner i senaste bilden. */
    public int lastCount = -1;

    // ════════════════════════════════════════════════════
    //  Konstruktor
    // ════════════════════════════════════════════════════

    public ObjectDetector(
            Context context,
            boolean saveAnnotated,
            boolean wantPeople,
            boolean wantVehicles,
            boolean wantAnimals,
            MlResultListener callback) {
        this.appContext      = context.getApplicationContext();
        this.saveAnnotated = saveAnnotated;
        this.wantPeople   = wantPeople;
        this.wantVehicles = wantVehicles;
        this.wantAnimals  = wantAnimals;
        this.callback     = callback;
    }

    // ════════════════════════════════════════════════════
    //  Detektering
    // ════════════════════════════════════════════════════

    public final void detect(Bitmap bitmap)
            throws IOException, InterruptedException, ExecutionException, TimeoutException {
        ensureDetectorLoaded();

        int inputWidth = detector.inputWidth;
        int inputHeight = detector.inputHeight;

        // A model reporting no usable input size ends the call without detections, callback or
        // save.
        if (inputWidth <= 0 || inputHeight <= 0) { Logger6.log("Invalid model input size"); return; }

        Bitmap input = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888);
        List<DetectionBox> detections = new ArrayList<>();
        int people = 0, vehicles = 0, animals = 0;

        try {
            // Bilden skalas och centreras på svart bakgrund i modellens storlek
            Canvas canvas = new Canvas(input); canvas.drawColor(android.graphics.Color.BLACK);
            // Example: a 1920×1080 frame into a 384×384 input gives scale 0.2 and a 384×216 image,
            // with offsetX 0 and offsetY 84, so black bars fill the top and bottom 84 rows.
            float scale = Math.min((float) inputWidth / bitmap.getWidth(), (float) inputHeight / bitmap.getHeight());
            float drawnWidth = bitmap.getWidth() * scale, drawnHeight = bitmap.getHeight() * scale;
            float offsetX = (inputWidth - drawnWidth) / 2f;
            float offsetY = (inputHeight - drawnHeight) / 2f;
            canvas.drawBitmap(bitmap, null, new RectF(offsetX, offsetY, offsetX + drawnWidth, offsetY + drawnHeight),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            // The model sees the letterboxed input, not the original bitmap.
            TensorImage tensorImage = new TensorImage(DataType.UINT8); tensorImage.load(input);
            List<Detection> results = detector.runInference(tensorImage);

            if (results != null) {
                for (Detection detection : results) {
                    // Only the first category of each detection is used for its label and score.
                    if (detection == null || detection.getCategories().isEmpty()) continue;
                    detection.getBoundingBox();
                    String label = ((Category) detection.getCategories().get(0)).getLabel();
                    if (label == null || ((Category) detection.getCategories().get(0)).getScore() < MIN_CONF) continue;

                    // Locale.US makes the lowercasing independent of the device locale before the
                    // label is compared against the fixed names.
                    String normalized = label.toLowerCase(Locale.US).trim();
                    boolean isPerson = normalized.equals("person") || normalized.equals("human");
                    boolean isVehicle = normalized.equals("car") || normalized.equals("truck") || normalized.equals("bus")
                            || normalized.equals("motorcycle") || normalized.equals("motorbike") || normalized.equals("bicycle") || normalized.equals("vehicle");
                    boolean isAnimal = normalized.equals("dog") || normalized.equals("cat") || normalized.equals("bird")
                            || normalized.equals("horse") || normalized.equals("sheep") || normalized.equals("cow")
                            || normalized.equals("bear") || normalized.equals("elephant") || normalized.equals("zebra");

                    // A label outside the three groups, or in a group that was not requested, is
                    // skipped.
                    if (!(isPerson && wantPeople || isVehicle && wantVehicles || isAnimal && wantAnimals)) continue;

                    // Rutan räknas om till normaliserade koordinater i originalbilden
                    RectF box = detection.getBoundingBox();
                    // Any edge above 1.01 marks the box as pixel coordinates in the model input;
                    // otherwise the edges are read as fractions and scaled up.
                    float divX = box.left > 1.01f || box.right > 1.01f ? inputWidth : 1f;
                    float divY = box.top > 1.01f || box.bottom > 1.01f ? inputHeight : 1f;
                    // Continuing the example, a pixel top of 100 becomes (100 − 84) / 216 ≈ 0.074;
                    // edges inside the black bars clamp to 0 or 1.
                    float left   = Math.max(0f, Math.min(1f, ((box.left  / divX * inputWidth)  - offsetX) / drawnWidth));
                    float top    = Math.max(0f, Math.min(1f, ((box.top   / divY * inputHeight)  - offsetY) / drawnHeight));
                    float right = Math.max(0f, Math.min(1f, ((box.right / divX * inputWidth)  - offsetX) / drawnWidth));
                    float bottom = Math.max(0f, Math.min(1f, ((box.bottom/ divY * inputHeight)  - offsetY) / drawnHeight));

                    if (!(right - left > MIN_W && bottom - top > MIN_H)) continue;

                    detections.add(new DetectionBox(new RectF(left, top, right, bottom), normalized));
                    // Each kept detection counts toward exactly one group, with person checked
                    // first.
                    if (isPerson) people++; else if (isVehicle) vehicles++; else if (isAnimal) animals++;
                }
            }
        } finally { input.recycle(); }

        if (lastCount != detections.size())
            lastCount = detections.size();

        // Counts are delivered on the renderer's GL thread through its handler. With no handler
        // they are dropped, and a RuntimeException while posting is logged, not thrown.
        if (!stopped && callback != null) {
            try {
                RtspHeadlessRenderer controller = callback.delegate;
                Handler handler = controller.glHandler;
                if (handler != null) handler.post(new DetectionEventRunnable(controller, people, vehicles, animals));
            }
            catch (RuntimeException e) { Log.w("BVR-RtspHeadless", "Detection callback failed", e);
            }
        }

        // Saving needs detections, the saveAnnotated flag and 15 s since the last save on the
        // elapsed-realtime clock.
        if (!stopped && saveAnnotated && !detections.isEmpty()
                && (lastSaveMillis == 0L || SystemClock.elapsedRealtime() - lastSaveMillis >= 15_000L)) {
            Bitmap annotated = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (annotated != null) {
                try {
                    Canvas canvas = new Canvas(annotated);
                    Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG); boxPaint.setStyle(Paint.Style.STROKE);
                    // Stroke and text scale with the frame: a 1920-wide frame gets a 10.1 px
                    // stroke and 60 px text, and small frames fall back to 3 px and 15 px.
                    boxPaint.setStrokeWidth(Math.max(3f, bitmap.getWidth() / 190f)); boxPaint.setColor(android.graphics.Color.RED);
                    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); textPaint.setColor(android.graphics.Color.RED);
                    textPaint.setTextSize(Math.max(15f, bitmap.getWidth() / 32f));
                    textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                    for (DetectionBox d : detections) {
                        RectF b = d.rect;
                        RectF pixel = new RectF(b.left * annotated.getWidth(), b.top * annotated.getHeight(),
                                b.right * annotated.getWidth(), b.bottom * annotated.getHeight());
                        canvas.drawRoundRect(pixel, 7f, 7f, boxPaint);
                        // The baseline sits 5 px above the box but never above one text size from
                        // the top, so labels of boxes at the top edge stay visible.
                        canvas.drawText(d.label, b.left * annotated.getWidth() + 3f, Math.max(textPaint.getTextSize(),
                                b.top * annotated.getHeight() - 5f), textPaint);
                    }
                    // Millisecond timestamps keep file names distinct for saves within the same
                    // second.
                    String stamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
                    Object uri = RtspImageSaver.saveJpeg(appContext, annotated, "KVR-" + stamp + ".jpg");
                    Objects.toString(uri);
                } finally { annotated.recycle(); }
            }
            // The timer restarts even when the copy returned null, so the next attempt also waits
            // 15 s.
            lastSaveMillis = SystemClock.elapsedRealtime();
        }
    }

    public final void ensureDetectorLoaded() throws InterruptedException, ExecutionException, TimeoutException, IOException {
        if (detector != null) return;

        Context context = appContext;
        // Blocks up to 15 s for the initialization task; a timeout or failure propagates out of
        // detect.
        Tasks.await(ModelDownloader2.initialize(context), 15L, TimeUnit.SECONDS);
        ObjectDetectorOptions.Builder options = ObjectDetectorOptions.builder();
        options.setNumThreads(4);
        options.setScoreThreshold(0.5f);
        options.setMaxResults(MAX_RESULTS);
        // Later setter calls replace earlier ones, so the options end with score threshold 0.25,
        // at most 20 results and 2 threads.
        options.setScoreThreshold(MIN_CONF);
        options.setMaxResults(MAX_RESULTS * 2);
        options.setNumThreads(2);
        String path = "lite-model_efficientdet_lite1_detection_metadata_1.tflite";
        this.detector = ModelInputSpec.create(options.build(), context, path);
    }

}
