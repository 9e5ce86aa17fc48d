package unnamed;

import android.graphics.RectF;

/**
 * One YOLO detection: its box as fractions of the source image, its label, class index and score.
 */
public final class Detection3 {
    public final RectF boundingBox;
    public final String label;
    public final int classIndex;
    public final float score;

    public Detection3(RectF boundingBox, String label, int classIndex, float score) {
        this.boundingBox = boundingBox;
        this.label = label;
        this.classIndex = classIndex;
        this.score = score;
    }
}
