/*
 * Holds one detection as final fields: an index, a bounding box and a label, all set once in the
 * constructor.
 */
package com.selvitro.BVRUltimate.ML;

import android.graphics.RectF;

public final class DetectionTFCopy {
    public final RectF BoundingBox;
    public final String label;
    public final int index;

    public DetectionTFCopy(int index, RectF BoundingBox, String label) {
        this.BoundingBox = BoundingBox;
        this.label = label;
        this.index = index;
    }
}
