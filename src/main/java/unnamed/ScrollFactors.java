/*
 * Static pass-throughs to the scaled horizontal and vertical scroll factors of a given
 * ViewConfiguration.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ScrollFactors {
    public static float horizontalScrollFactor(ViewConfiguration cfg) {
        return cfg.getScaledHorizontalScrollFactor();
    }

    public static float verticalScrollFactor(ViewConfiguration cfg) {
        return cfg.getScaledVerticalScrollFactor();
    }
}
