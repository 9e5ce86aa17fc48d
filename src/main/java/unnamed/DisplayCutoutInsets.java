/*
 * Adds display-cutout support to CachedStableInsets by reading and consuming the cutout from the
 * wrapped platform WindowInsets. Equality uses the platform insets, the root view visible insets
 * and the system UI visibility together.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

public class DisplayCutoutInsets extends CachedStableInsets {
    public DisplayCutoutInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        // The platform returns new insets without the cutout, and these are wrapped again as
        // compat insets.
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutInsets)) {
            return false;
        }
        DisplayCutoutInsets displayCutoutInsets = (DisplayCutoutInsets) obj;
        return Objects.equals(this.platformInsets, displayCutoutInsets.platformInsets)
                && Objects.equals(this.rootViewVisibleInsets, displayCutoutInsets.rootViewVisibleInsets)
                && WindowInsetsImplWithRaw.systemBarVisibilityEquals(this.systemUiVisibility, displayCutoutInsets.systemUiVisibility);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutoutCompat() {
        // The platform gives null when the window has no cutout, and that null is returned as is
        // instead of being wrapped.
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        // Only the platform insets are hashed. Objects that are equal also have equal platform
        // insets, so equal objects still share a hash.
        return this.platformInsets.hashCode();
    }
}
