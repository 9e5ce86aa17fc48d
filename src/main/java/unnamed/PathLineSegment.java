/*
 * Appends a line to (x, y) in untransformed coordinates: the path is mapped by the inverse matrix,
 * extended, then mapped forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathLineSegment extends PathStep {
    public float x;
    public float y;

    @Override
    public final void addToPath(Matrix matrix, Path path) {
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
