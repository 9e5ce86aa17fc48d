/*
 * Listens for an animation's start and, unless the bar's m0 flag is set, calls the bar's G with
 * its own b0 and n0 values; other callbacks keep the adapter's empty behavior.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimationListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimationListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BottomAppBar bar = this.bottomAppBar;
        if (!bar.m0) {
            bar.G(bar.b0, bar.n0);
        }
    }
}
