/*
 * Converts dp to pixels with the system display density, for example 10 dp at density 2.0 gives
 * 20.0.
 */
package unnamed;

import android.content.res.Resources;

public abstract class DensityUtils {

    public static final float dpToPx(int i) {
        Resources system = Resources.getSystem();
        return i * system.getDisplayMetrics().density;
    }
}
