/*
 * Applies a zoom step to tja's matrix m, scaling about the focus point, then translating, then
 * calling transform.a().
 */
package unnamed;

import android.graphics.Matrix;

public final class ZoomController {
    public final tja transform;

    public ZoomController(tja transform) {
        this.transform = transform;
    }

    public final void applyZoom(float scaleFactor, float focusX, float focusY, float transX, float transY) {
        Matrix matrix = transform.m;
        float currentScale = transform.d();

        // Once the current scale reaches transform.e, only shrinking factors apply; e.g. at the
        // limit 1.2 is ignored but 0.9 applies.
        if (currentScale < transform.e || scaleFactor < 1) {
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            matrix.postTranslate(transX, transY);
            transform.a();
        }
    }
}
