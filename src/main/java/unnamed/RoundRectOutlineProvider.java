/*
 * Gives views a rounded-rectangle outline inset 50 px from each edge, with corners of radius 100.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Round rectangle outline provider
 */
public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        int w = view.getWidth();
        int h = view.getHeight();
        int cx = 50;
        int cy = 50;
        int r = 100;
        // Example: a 300×200 view gets the rectangle (50,50)–(250,150); views 100 px or less
        // across get an empty or inverted rectangle.
        outline.setRoundRect(cx, cy, w - cx, h - cy, (float) r);
    }
}
