/*
 * Runs a TensorFlow Lite object detector on bitmap frames and reacts to people, vehicles and
 * animals. detect first calls loadModel, which builds and caches the detector. It then letterboxes
 * the frame into a bitmap of the model's input size and runs inference. Detections are kept if
 * their top category passes the score floor, belongs to an enabled group and meets a minimum size,
 * and their boxes are mapped back to normalised frame coordinates. The per-group counts are posted
 * to the session's handler, and when saving is on a copy with boxes and labels is written as a
 * JPEG at most once per cooldown; closed suppresses both outputs.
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

public final class TfObjectDetector {
    /**
     * Model asset name passed to ModelInputSpec.create.
     */
    private static final String MODEL_FILE = "lite-model_efficientdet_lite1_detection_metadata_1.tflite";

    /**
     * Minimum box width and height as fractions of the source frame; on a 1920-pixel-wide frame
     * the width minimum is about 34.6 pixels.
     */
    private static final float MIN_BOX_W = 0.018f;
    private static final float MIN_BOX_H = 0.025f;

    /**
     * Despite the name, applied to every detection regardless of group, and also set as the
     * detector's score threshold in loadModel.
     */
    private static final float MIN_SCORE_PERSON = 0.25f;

    /**
     * Minimum gap, in elapsedRealtime milliseconds, between two saved annotated images.
     */
    private static final long CAPTURE_COOLDOWN_MS = 15_000L;

    public final Context context;
    public final boolean saveAnnotated;

    public final boolean detectPersons;
    public final boolean detectVehicles;
    public final boolean detectAnimals;

    public final MlResultListener listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new DetectorThreadFactory());
    public final AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Checked before posting counts and before saving, so once set neither output happens.
     */
    public volatile boolean closed;

    /**
     * Null until loadModel succeeds, then reused for every frame.
     */
    public ModelInputSpec detector;
    public boolean debug;
    /**
     * Zero means nothing has been saved yet, which lets the first qualifying frame save at once.
     */
    public long lastSaveTime;
    public int lastCount = -1;

    public TfObjectDetector(Context context, boolean saveAnnotated,
        boolean detectPersons, boolean detectVehicles, boolean detectAnimals,
        MlResultListener listener) {
        // Keeps the application context, which loadModel and the JPEG save use.
        this.context = context.getApplicationContext();
        this.saveAnnotated = saveAnnotated;
        this.detectPersons = detectPersons;
        this.detectVehicles = detectVehicles;
        this.detectAnimals = detectAnimals;
        this.listener = listener;

    }

    public final void detect(Bitmap rgbFrameBitmap)
        throws IOException, InterruptedException, ExecutionException, TimeoutException {
        // On the first call this can block for up to 15 seconds, and its exceptions propagate out
        // of detect.
        loadModel();
        ModelInputSpec d = detector;

        int detW = d.inputWidth;
        int detH = d.inputHeight;
        if (detW <= 0 || detH <= 0) {
            Logger6.log("Invalid model input size");
            return;
        }

        final Bitmap detBmp = Bitmap.createBitmap(detW, detH, Bitmap.Config.ARGB_8888);

        final ArrayList<DetectionBox> boxes = new ArrayList<>();
        int persons = 0, vehicles = 0, animals = 0;
        try {
            Canvas cv = new Canvas(detBmp);
            // The black fill forms the letterbox bars around the scaled frame.
            cv.drawColor(0xFF000000);

            float srcW = rgbFrameBitmap.getWidth();
            float srcH = rgbFrameBitmap.getHeight();

            // Letterbox the frame into the model input, keeping its aspect ratio
            float scale = Math.min((float) detW / srcW, (float) detH / srcH);
            // e.g. a 1920x1080 frame into a 320x320 input: scale = min(0.1667, 0.2963) = 0.1667,
            // giving 320x180 placed at dstX 0, dstY 70.
            float dstW = srcW * scale;
            float dstH = srcH * scale;
            float dstX = (detW - dstW) / 2.0f;
            float dstY = (detH - dstH) / 2.0f;

            RectF dst = new RectF(dstX, dstY, dstX + dstW, dstY + dstH);
            Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
            cv.drawBitmap(rgbFrameBitmap, null, dst, p);

            TensorImage in = new TensorImage(DataType.UINT8);
            in.load(detBmp);

            // A null result is treated as no detections.
            List<Detection> results = d.runInference(in);

            if (results != null) {
                for (Detection det : results) {
                    if (det == null) continue;
                    List<Category> cats = det.getCategories();
                    // Only the first category decides the label and the score.
                    if (cats.isEmpty()) continue;

                    RectF bb = det.getBoundingBox();
                    String label = cats.get(0).getLabel();
                    if (label == null) continue;
                    float score = cats.get(0).getScore();

                    float floor = MIN_SCORE_PERSON;
                    if (score < floor) continue;

                    // Lower-casing with Locale.US lets, for example, "Person" match the
                    // comparisons below.
                    label = label.toLowerCase(Locale.US).trim();

                    boolean isPerson = label.equals("person") || label.equals("human");
                    boolean isVehicle = label.equals("car") || label.equals("truck") || label.equals("bus")
                        || label.equals("motorcycle") || label.equals("motorbike")
                        || label.equals("bicycle") || label.equals("vehicle");
                    boolean isAnimal = label.equals("dog") || label.equals("cat") || label.equals("bird")
                        || label.equals("horse") || label.equals("sheep") || label.equals("cow")
                        || label.equals("bear") || label.equals("elephant") || label.equals("zebra");

                    // Keep only labels of an enabled category
                    if ((!isPerson || !detectPersons) && (!isVehicle || !detectVehicles) && (!isAnimal || !detectAnimals)) continue;

                    bb = det.getBoundingBox();

                    // Coordinates above 1 on an axis are taken as pixels and normalised on that axis
                    float s = (bb.left > 1.01f || bb.right > 1.01f) ? detW : 1f;
                    float s2 = (bb.top > 1.01f || bb.bottom > 1.01f) ? detH : 1f;

                    // Map from the letterboxed model input back to the source frame
                    float xN = (bb.left / s * detW - dstX) / dstW;
                    // Continuing the 320x320 example: a top edge of 115 pixels gives (115 - 70) /
                    // 180 = 0.25, and a left edge of 64 gives 64 / 320 = 0.2.
                    float yN = (bb.top / s2 * detH - dstY) / dstH;
                    float rN = (bb.right / s * detW - dstX) / dstW;
                    float bN = (bb.bottom / s2 * detH - dstY) / dstH;

                    // Edges that fall in the letterbox bars clamp to 0 or 1, e.g. a top of 40
                    // gives -0.167 and becomes 0.
                    xN = Math.max(0f, Math.min(1f, xN));
                    yN = Math.max(0f, Math.min(1f, yN));
                    rN = Math.max(0f, Math.min(1f, rN));
                    bN = Math.max(0f, Math.min(1f, bN));

                    float wN = rN - xN;
                    float hN = bN - yN;

                    float minW = MIN_BOX_W, minH = MIN_BOX_H;

                    // Both extents must exceed their minimum, so boxes that clamping squeezed into
                    // a bar are dropped.
                    if (!(wN > minW && hN > minH)) continue;

                    RectF dispRect = new RectF(xN, yN, rN, bN);
                    boxes.add(new DetectionBox(dispRect, label));

                    // A label belongs to at most one group, so each kept box adds to exactly one
                    // count.
                    if (isPerson) persons++;
                    else if (isVehicle) vehicles++;
                    else if (isAnimal) animals++;
                }
            }
        } finally {
            detBmp.recycle();
        }

        if (lastCount != boxes.size()) {
            lastCount = boxes.size();
        }

        // Post the detection counts to the session's handler
        if (!closed && listener != null) {
            try {
                RtspHeadlessRenderer session = listener.delegate;
                Handler handler = session.glHandler;
                if (handler != null) {
                    // Counts are posted even when all are zero, so an empty frame still reports.
                    handler.post(new DetectionEventRunnable(session, persons, vehicles, animals));
                }
            } catch (RuntimeException e) {
                Log.w("BVR-RtspHeadless", "Detection callback failed", e);
            }
        }

        // Smart capture
        if (!closed && saveAnnotated && !boxes.isEmpty()) {
            final long now = SystemClock.elapsedRealtime();
            // e.g. a save at 100000 ms blocks frames at 112000 ms, and the next save can happen
            // from 115000 ms on.
            if (lastSaveTime == 0 || now - lastSaveTime >= CAPTURE_COOLDOWN_MS) {
                // A mutable copy is needed for the Canvas; the input frame is left untouched.
                Bitmap annotated = rgbFrameBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (annotated != null) {
                    try {
                        Canvas canvas = new Canvas(annotated);
                        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        boxPaint.setStyle(Paint.Style.STROKE);
                        // The stroke scales with frame width, e.g. 1920 / 190 is about 10 pixels,
                        // and never goes under 3; the text size, by the same rule, is 60 for 1920
                        // with a floor of 15.
                        boxPaint.setStrokeWidth(Math.max(3f, rgbFrameBitmap.getWidth() / 190f));
                        boxPaint.setColor(0xFFFF0000);

                        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        textPaint.setColor(0xFFFF0000);
                        textPaint.setTextSize(Math.max(15f, rgbFrameBitmap.getWidth() / 32f));
                        textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));

                        for (DetectionBox box : boxes) {
                            RectF r = box.rect;

                            // Converts the normalised box back to pixels of the copy.
                            RectF out = new RectF(r.left * annotated.getWidth(),
                                r.top * annotated.getHeight(),
                                r.right * annotated.getWidth(),
                                r.bottom * annotated.getHeight());

                            float radius = 7;
                            canvas.drawRoundRect(out, radius, radius, boxPaint);

                            float ts = textPaint.getTextSize();
                            float tx = r.left * annotated.getWidth() + 3;
                            // Keeps the baseline at least one text height from the top, so the
                            // label of a box at the top edge stays inside the image.
                            float ty = Math.max(ts, r.top * annotated.getHeight() - 5);

                            canvas.drawText(box.label, tx, ty, textPaint);
                        }

                        String name = "KVR-" + new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date()) + ".jpg";
                        Objects.toString(RtspImageSaver.saveJpeg(context, annotated, name));
                    } finally {
                        // The copy is recycled whether the save returns or throws.
                        annotated.recycle();
                    }
                }
                // The timestamp is set after every attempt, even when copy returned null, so the
                // cooldown still applies.
                lastSaveTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public final void loadModel() throws InterruptedException, ExecutionException, TimeoutException, IOException {
        // A failed create leaves detector null, so the next call retries.
        if (detector != null) return;

        // Waits up to 15 seconds and throws TimeoutException if initialisation is not done by
        // then.
        Tasks.await(ModelDownloader2.initialize(context), 15, TimeUnit.SECONDS);
        ObjectDetectorOptions.Builder opts = ObjectDetectorOptions.builder();
        // Later setters override earlier ones, so the options end with 2 threads, a 0.25 score
        // threshold and 20 results.
        opts.setNumThreads(4);
        opts.setScoreThreshold(0.50f);
        opts.setMaxResults(10);
        opts.setScoreThreshold(MIN_SCORE_PERSON);
        opts.setMaxResults(20);
        opts.setNumThreads(2);

        detector = ModelInputSpec.create(opts.build(), context, MODEL_FILE);
    }
}
