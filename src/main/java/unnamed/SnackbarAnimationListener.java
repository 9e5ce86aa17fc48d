/*
 * Listener on the snackbar's show animation. At its start it fades in the content layout's child
 * a, and child b when b is visible; at its end it tells the host the show has finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimationListener extends AnimatorListenerAdapter {
    public final SnackbarHost snackbar;

    public SnackbarAnimationListener(SnackbarHost snackbarHost) {
        this.snackbar = snackbarHost;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        SnackbarHost snackbarHost = this.snackbar;
        SnackbarContentLayout snackbarContentLayout = snackbarHost.contentLayout;
        int i = snackbarHost.totalDuration;
        int i2 = snackbarHost.animDuration;
        snackbarContentLayout.a.setAlpha(0.0f);
        // A delay of totalDuration minus animDuration makes the fade end at totalDuration: with
        // 250 and 180 it waits 70 ms, then runs for 180 ms.
        snackbarContentLayout.a.animate().alpha(1.0f).setDuration(i2).setInterpolator(snackbarContentLayout.d).setStartDelay(i - i2).start();
        // Visibility 0 is View.VISIBLE; a hidden child keeps its current alpha.
        if (snackbarContentLayout.b.getVisibility() == 0) {
            snackbarContentLayout.b.setAlpha(0.0f);
            snackbarContentLayout.b.animate().alpha(1.0f).setDuration(i2).setInterpolator(snackbarContentLayout.d).setStartDelay(i - i2).start();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.snackbar.finishShow();
    }
}
