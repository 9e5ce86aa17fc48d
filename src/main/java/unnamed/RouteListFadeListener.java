/*
 * Runs once after the next layout of the dialog's E and fades in the visible rows whose items are
 * in H. When H is null or empty, it calls j(true) on the dialog instead. Only the first animation
 * started carries the fade listener built for the dialog.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;

import java.util.HashSet;

public final class RouteListFadeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final androidx.mediarouter.app.d dialog;

    public RouteListFadeListener(androidx.mediarouter.app.d dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        androidx.mediarouter.app.d dialog = this.dialog;
        // Removing itself first makes this a one-shot callback; otherwise every later layout pass
        // would start the fades again.
        dialog.E.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        HashSet hashSet = dialog.H;
        if (hashSet != null && hashSet.size() != 0) {
            FadeAnimationListener fadeAnimationListener = new FadeAnimationListener(dialog);
            // Child i shows adapter item firstVisiblePosition + i; with 4 first visible, child 2
            // is item 6.
            int firstVisiblePosition = dialog.E.getFirstVisiblePosition();
            boolean listenerAttached = false;
            for (int i = 0; i < dialog.E.getChildCount(); i++) {
                View childAt = dialog.E.getChildAt(i);
                RouteItem routeItem = (RouteItem) dialog.F.getItem(firstVisiblePosition + i);
                if (dialog.H.contains(routeItem)) {
                    // Fades from fully clear to fully opaque over i0 ms; fill after keeps the
                    // final opacity once it ends.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(dialog.i0);
                    alphaAnimation.setFillEnabled(true);
                    alphaAnimation.setFillAfter(true);
                    // The listener goes only on the first matching row, so its callbacks fire once
                    // for the whole batch.
                    if (!listenerAttached) {
                        alphaAnimation.setAnimationListener(fadeAnimationListener);
                        listenerAttached = true;
                    }
                    // Clearing any running animation first restarts the fade from zero.
                    childAt.clearAnimation();
                    childAt.startAnimation(alphaAnimation);
                }
            }
            return;
        }
        // Reached only when H is null or empty, since the branch above returns.
        dialog.j(true);
    }
}
