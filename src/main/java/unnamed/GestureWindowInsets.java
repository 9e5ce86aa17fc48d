/*
 * Extends the cutout-aware insets with system-gesture, mandatory-gesture and tappable-element
 * insets, read from the platform WindowInsets held in platformInsets. Each getter converts the
 * platform value through EdgeInsets.fromPlatform on its first call and caches the result in its
 * field, so later calls return the same object. inset builds a new WindowInsetsCompat from the
 * platform's own inset result, and setStableInsets ignores its argument.
 */
package unnamed;

import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public class GestureWindowInsets extends DisplayCutoutInsets {
    /**
     * Caches for the three getters below; each stays null until its getter is first called.
     */
    public EdgeInsets systemGestureInsets;
    public EdgeInsets mandatorySystemGestureInsets;
    public EdgeInsets tappableElementInsets;

    public GestureWindowInsets(WindowInsetsCompat wic, WindowInsets windowInsets) {
        super(wic, windowInsets);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    @Override
    public EdgeInsets getMandatorySystemGestureInsets() {
        EdgeInsets edgeInsets = this.mandatorySystemGestureInsets;
        if (edgeInsets == null) {
            edgeInsets = EdgeInsets.fromPlatform(this.platformInsets.getMandatorySystemGestureInsets());
            this.mandatorySystemGestureInsets = edgeInsets;
        }
        return edgeInsets;
    }

    @Override
    public EdgeInsets getSystemGestureInsets() {
        EdgeInsets edgeInsets = this.systemGestureInsets;
        if (edgeInsets == null) {
            edgeInsets = EdgeInsets.fromPlatform(this.platformInsets.getSystemGestureInsets());
            this.systemGestureInsets = edgeInsets;
        }
        return edgeInsets;
    }

    @Override
    public EdgeInsets getTappableElementInsets() {
        EdgeInsets edgeInsets = this.tappableElementInsets;
        if (edgeInsets == null) {
            edgeInsets = EdgeInsets.fromPlatform(this.platformInsets.getTappableElementInsets());
            this.tappableElementInsets = edgeInsets;
        }
        return edgeInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.inset(left, top, right, bottom), null);
    }

    @Override
    public void setStableInsets(EdgeInsets stableInsets) {
    }
}
