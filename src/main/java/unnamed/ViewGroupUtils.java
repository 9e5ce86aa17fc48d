/*
 * Maps a descendant view's rectangle into an ancestor group's coordinates. getDescendantMatrix
 * builds the transform by recursing up to the group, then applies scroll offsets, view positions
 * and view matrices on the way back down. mapRectToGroup applies that transform to a rect, using a
 * Matrix and a RectF cached per thread.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewGroupUtils {
    /**
     * One Matrix and one RectF per thread, reused by every call, so none is allocated after the
     * first call on that thread.
     */
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getDescendantRect(ViewGroup viewGroup, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        mapRectToGroup(viewGroup, view, rect);
    }

    public static void getDescendantMatrix(ViewGroup viewGroup, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion stops just below viewGroup, or at the first parent that is not a View if
        // viewGroup is never reached; in that case no ancestor above the outermost view
        // contributes.
        if ((parent instanceof View) && parent != viewGroup) {
            View parentView = (View) parent;
            getDescendantMatrix(viewGroup, parentView, matrix);
            // The parent's scroll is subtracted because its children are drawn shifted by that
            // amount.
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    public static void mapRectToGroup(ViewGroup viewGroup, View view, Rect rect) {
        Matrix matrix = (Matrix) matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // Reset is required because the cached matrix still holds the previous call's
            // transform.
            matrix.reset();
        }
        getDescendantMatrix(viewGroup, view, matrix);
        RectF rectF = (RectF) rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adds 0.5 before truncating, so 10.4 becomes 10 and 10.5 becomes 11.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
