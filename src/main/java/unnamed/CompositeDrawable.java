/*
 * Shadow operation that draws a list of child operations in order. Every child gets this object's
 * own matrix, so the matrix argument passed to draw is not used.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class CompositeDrawable extends ShadowOperation {

    public final ArrayList operations;
    public final Matrix matrix;

    public CompositeDrawable(ArrayList arrayList, Matrix matrix) {
        this.operations = arrayList;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowDrawer shadowDrawer, int i, Canvas canvas) {
        ArrayList arrayList = this.operations;
        int size = arrayList.size();
        int index = 0;
        // Size is read once, so the loop covers exactly the children present when drawing starts;
        // with an empty list it draws nothing.
        while (index < size) {
            Object obj = arrayList.get(index);
            index++;
            ((ShadowOperation) obj).draw(this.matrix, shadowDrawer, i, canvas);
        }
    }
}
