/*
 * Reports empty bounds for this layer: it runs the superclass bounds computation, then overwrites
 * the result with a zero rectangle.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class ZeroBoundsShape extends ContentLayer {
    public ZeroBoundsShape(DrawContext drawContext, ShapeFill2 shapeFill) {
        super(drawContext, shapeFill);
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix matrix, boolean applyParentMatrix) {
        super.getBounds(outBounds, matrix, applyParentMatrix);
        outBounds.set(0f, 0f, 0f, 0f);
    }
}
