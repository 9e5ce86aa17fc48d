package unnamed;

import android.graphics.RectF;

/**
 * A kept detection: its box as 0-1 fractions of the source frame and its lower-case label.
 */
public final class DetectionBox {
    public final RectF rect;
    public final String label;

    public DetectionBox(RectF rect, String label) {
        this.rect = rect;
        this.label = label;
    }
}
