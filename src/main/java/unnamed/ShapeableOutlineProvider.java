/*
 * Supplies the outline of a ShapeableImageView from a StatefulBase that is created on first use
 * and set to the view's rounded bounds.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeableOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();
    public final ShapeableImageView view;

    public ShapeableOutlineProvider(ShapeableImageView view) {
        this.view = view;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.view;
        // When l is null, the method returns without setting the outline.
        if (shapeableImageView.l == null) {
            return;
        }
        if (shapeableImageView.k == null) {
            // k is built once from l and reused on later calls.
            shapeableImageView.k = new StatefulBase(shapeableImageView.l);
        }
        // e is rounded into the reused bounds rect, and the stored view is used rather than the
        // view argument.
        shapeableImageView.e.round(this.bounds);
        shapeableImageView.k.setBounds(this.bounds);
        shapeableImageView.k.getOutline(outline);
    }
}
