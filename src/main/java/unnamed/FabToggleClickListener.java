/*
 * Toggles the floating button's menu on click, collapsing an open menu or expanding a closed one
 * with animation. It acts only when a menu exists, the button is not destroyed, no fade animator
 * is set and the button is shown.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class FabToggleClickListener implements View.OnClickListener {
    public final FloatingFab menu;

    public FabToggleClickListener(FloatingFab floatingFab) {
        super();
        this.menu = floatingFab;
    }

    @Override
    public final void onClick(final View view) {
        String tag = "";

        FloatingFab fab = this.menu;

        FabMenu wrapper = this.menu.menu;
        if (wrapper == null)
            return;

        boolean destroyed = fab.destroyed;
        if (destroyed) {
            return;
        }

        if (fab.fadeAnimator != null) {
            return;
        }
        boolean isShown = fab.shown;
        if (!isShown) {
            return;
        }

        try {
            fab.restoreAlpha();
            FabMenu wrapper2;
            wrapper2 = fab.menu;
            boolean expanded = wrapper2.open;
            if (expanded) {
                wrapper2.collapse(true);
                return;
            }
            wrapper2.expand(true);
            return;
        } catch (RuntimeException runtimeException) {
            Log.e(tag, "FAB menu toggle failed", runtimeException);
            fab.refreshOnMain();
        }
    }
}
