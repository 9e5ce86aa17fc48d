/*
 * TypeEvaluator that interpolates each edge of two Rects linearly. It writes the result into the
 * Rect given at construction and returns that same instance on every call, instead of allocating a
 * new one.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * This evaluator can be used to perform type interpolation between <code>Rect</code>
 * objects.
 */
public final class RectEvaluator implements TypeEvaluator {
    public final Rect rect;

    public RectEvaluator(Rect rect) {
        this.rect = rect;
    }

    @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        int startLeft = startRect.left;
        // Each edge is start + (int)((end - start) * fraction), truncated toward zero; for
        // example, left 10 to 20 at 0.35 gives 10 + 3 = 13.
        int dLeft = startLeft + ((int) ((endRect.left - startLeft) * fraction));
        int startTop = startRect.top;
        int dTop = startTop + ((int) ((endRect.top - startTop) * fraction));
        int startRight = startRect.right;
        int dRight = startRight + ((int) ((endRect.right - startRight) * fraction));
        int startBottom = startRect.bottom;
        int dBottom = startBottom + ((int) ((endRect.bottom - startBottom) * fraction));
        this.rect.set(dLeft, dTop, dRight, dBottom);
        // Any caller keeping the returned Rect sees it change on the next evaluate.
        return this.rect;
    }
}
