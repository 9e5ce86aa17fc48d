/*
 * Computes a cycle value for the view, applies it as the view's rotation, and returns the
 * inherited needsUpdate flag.
 */
package unnamed;

import android.view.View;

public final class RotationTransformation extends ViewPropertyCycle {
    @Override
    public final boolean applyTransform(float f, long j, CycleCache cycleCache, View view) {
        float rotation = computeValue(f, j, cycleCache, view);
        /**
         * 设置围绕轴心点旋转的量（以度为单位）。旋转轴心点默认情况下是视图的中心点。
         */
        view.setRotation(rotation);
        return needsUpdate;
    }
}
