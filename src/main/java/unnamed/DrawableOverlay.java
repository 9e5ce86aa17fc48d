/*
 * Overlay contract extending NamedListUpdater: it draws onto a Canvas under a Matrix and updates a
 * RectF of bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface DrawableOverlay extends NamedListUpdater {
    void draw(Canvas canvas, Matrix matrix, int i, PaintStyle paintStyle);

    void updateBounds(RectF rectF, Matrix matrix, boolean z);
}
