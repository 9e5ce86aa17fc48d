/*
 * Sets a view's tooltip text through View.setTooltipText, which needs API 26 or later.
 */
package unnamed;

import android.view.View;

public abstract class TooltipHelper {
    public static void setTooltip(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
