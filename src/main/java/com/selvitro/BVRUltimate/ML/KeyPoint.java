/*
 * Wraps a single point coordinate in a field that can be reassigned.
 */
package com.selvitro.BVRUltimate.ML;

import android.graphics.PointF;

public final class KeyPoint {
    public PointF coordinate;

    public KeyPoint(PointF coordinate) {
        this.coordinate = coordinate;
    }
}
