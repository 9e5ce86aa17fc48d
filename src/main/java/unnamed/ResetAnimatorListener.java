/*
 * Restores the browser's list view to full scale, full opacity and the enabled state whenever an
 * animation stops. This happens whether the animation ends or is cancelled, so an interrupted
 * animation does not leave the list shrunk, faded or disabled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ResetAnimatorListener extends AnimatorListenerAdapter {
    public final BvrMediaBrowserFragment fragment;

    public ResetAnimatorListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        BvrMediaBrowserFragment bvrMediaBrowserFragment = this.fragment;
        bvrMediaBrowserFragment.recyclerView.setScaleX(1.0f);
        bvrMediaBrowserFragment.recyclerView.setScaleY(1.0f);
        bvrMediaBrowserFragment.recyclerView.setAlpha(1.0f);
        bvrMediaBrowserFragment.recyclerView.setEnabled(true);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        BvrMediaBrowserFragment bvrMediaBrowserFragment = this.fragment;
        bvrMediaBrowserFragment.recyclerView.setScaleX(1.0f);
        bvrMediaBrowserFragment.recyclerView.setScaleY(1.0f);
        bvrMediaBrowserFragment.recyclerView.setAlpha(1.0f);
        bvrMediaBrowserFragment.recyclerView.setEnabled(true);
    }
}
