package unnamed;

import android.graphics.RectF;

/**
 * One detected object in a frame as the story tracker takes it: its box in normalized 0..1
 * image coordinates, its label and the detector's confidence.
 */
public final class StoryDetection {
    public final RectF box;
    public final String label;
    public final float confidence;

    public StoryDetection(RectF box, String label, float confidence) {
        this.box = box;
        this.label = label;
        this.confidence = confidence;
    }
}
