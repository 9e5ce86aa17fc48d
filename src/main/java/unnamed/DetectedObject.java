package unnamed;

import android.graphics.RectF;

/**
 * One detection kept by a detector: its score, its box as fractions of the frame and its label.
 */
public final class DetectedObject {
    public final float confidence;
    public final RectF box;
    public final String label;

    public DetectedObject(float confidence, RectF box, String label) {
        this.confidence = confidence;
        this.box = box;
        this.label = label;
    }
}
