package unnamed;

import android.view.View;

/** A menu item with its size and, while the menu is open, its place on screen. */
public final class PositionedView {
    public final View view;
    public final int width;
    public final int height;
    public int left;
    public int top;

    public PositionedView(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }
}
