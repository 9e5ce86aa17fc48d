/*
 * Holds a labeled detection with a bounding box, an anchor box and a class index. The constructor
 * copies both rectangles, so later changes to the caller's RectF objects leave this instance
 * unchanged, and stores the label after CameraXService.normalizeLabel.
 */
package unnamed;

import android.graphics.RectF;

import com.selvitro.BVRUltimate.CameraXService;

public final class LabeledBox {

    public final RectF boundingBox;
    public final RectF anchorBox;
    public final int classIndex;
    public final String label;

    public LabeledBox(RectF boundingBox, RectF anchorBox, int classIndex, String label) {
        this.boundingBox = new RectF(boundingBox);
        this.anchorBox = new RectF(anchorBox);
        this.classIndex = classIndex;
        this.label = CameraXService.normalizeLabel(label);
    }

    /**
     * The copy passes the already normalized label through normalizeLabel again.
     */
    public LabeledBox(LabeledBox other) {
        this(other.boundingBox, other.anchorBox, other.classIndex, other.label);
    }
}
