package unnamed;

import com.selvitro.BVRUltimate.fab.SubActionButton;

/**
 * One sub action button of a FloatingMenu with its size and its place on the menu's arc. The
 * menu lays the button out through button and animates it through view; both are the same button.
 */
public final class ButtonPosition {
    public final SubActionButton button;
    public final SubActionButton view;
    public final int width;
    public final int height;
    public int x;
    public int y;

    public ButtonPosition(SubActionButton button, int width, int height) {
        this.button = button;
        this.view = button;
        this.width = width;
        this.height = height;
    }
}
