/*
 * Gives a view a circular outline anchored at its top-left corner, with a diameter of the shorter
 * side minus 40 pixels. A 200x300 view gets a 160-pixel circle.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    public CircleOutlineProvider() {
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int min = Math.min(view.getWidth(), view.getHeight()) - 40;
        outline.setOval(0, 0, min, min);
    }
}
