/*
 * Resets a view after its property animation ends, restoring full alpha and zero translation, and
 * reports that end to the owning RecyclerAdapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationCleanupListener extends AnimatorListenerAdapter {
    public final RecyclerAdapter adapter;
    public final ChangeInfo holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public AnimationCleanupListener(RecyclerAdapter adapter, ChangeInfo holder, ViewPropertyAnimator animator, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cleared first so a later reuse of this ViewPropertyAnimator does not call back into a
        // finished holder.
        animator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        RecyclerAdapter owner = adapter;
        owner.dispatchFinished(holder.viewHolder);
        owner.runningAnimations.remove(holder.viewHolder);
        // Called after the removal above, so the idle check no longer counts this holder.
        owner.finishIfIdle();
    }
}
