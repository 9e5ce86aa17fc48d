package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.selvitro.BVRUltimate.RtspPersonDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.vision.detector.Detection;

/**
 * Finds people in one captured frame, shows their boxes and saves an annotated frame. Boxes are
 * fractions of the frame. The frame is recycled here on every path.
 */
public final class FrameAnalysisTask implements Runnable {
    public final RtspPersonDetector detector;
    public final Bitmap frame;
    public final int sessionId;

    public FrameAnalysisTask(RtspPersonDetector detector, Bitmap frame, int sessionId) {
        this.detector = detector;
        this.frame = frame;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        RtspPersonDetector detector = this.detector;
        int sessionId = this.sessionId;
        ArrayList<RectF> boxes = new ArrayList<>();
        try {
            detector.loadModel();
            TensorImage image = new TensorImage(DataType.UINT8);
            image.load(frame);
            List results = detector.detector.runInference(image);
            if (results != null) {
                for (Object item : results) {
                    Detection detection = (Detection) item;
                    if (detection == null || detection.getCategories().isEmpty()) {
                        continue;
                    }
                    Category top = detection.getCategories().get(0);
                    if (top.getLabel() == null || !"person".equals(top.getLabel().trim().toLowerCase(Locale.US))) {
                        continue;
                    }
                    RectF box = detection.getBoundingBox();
                    boxes.add(new RectF(Math.max(0f, Math.min(1f, box.left / frame.getWidth())),
                            Math.max(0f, Math.min(1f, box.top / frame.getHeight())),
                            Math.max(0f, Math.min(1f, box.right / frame.getWidth())),
                            Math.max(0f, Math.min(1f, box.bottom / frame.getHeight()))));
                }
            }
            if (!boxes.isEmpty()) {
                detector.drawAndSaveAnnotated(frame, boxes);
            }
        } catch (Exception | LinkageError e) {
            Log.w("BVR-RtspPeople", "People detection failed", e);
            String message = "People detection unavailable: " + e.getClass().getSimpleName();
            detector.mainHandler.post(() -> detector.showError(sessionId, message));
            return;
        } finally {
            frame.recycle();
        }
        detector.mainHandler.post(() -> {
            if (!detector.active || detector.destroyed || sessionId != detector.sessionId) {
                return;
            }
            detector.statusDrawable.boxes = Collections.unmodifiableList(boxes);
            detector.statusDrawable.label = boxes.isEmpty() ? "People detection: no people"
                    : "People detected: " + boxes.size();
            detector.statusDrawable.invalidateSelf();
            if (detector.overlayView != null) {
                detector.overlayView.invalidate();
            }
            detector.frameInFlight = false;
            detector.scheduleDetection();
        });
    }
}
