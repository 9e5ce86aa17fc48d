/*
 * Ends one item's change animation. It detaches itself, restores the item view to full opacity and
 * zero translation, and tells the owner the holder finished. It then drops the holder from the
 * owner's animating set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerAdapter owner;
    public final ChangeInfo holder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public ItemAnimatorListener(RecyclerAdapter owner, ChangeInfo holder, ViewPropertyAnimator animator, View itemView) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clearing the listener stops this callback from firing again if the same
        // ViewPropertyAnimator runs a later animation.
        this.animator.setListener(null);

        // Reset the view to its resting state
        View view = this.itemView;
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);

        ChangeInfo holder = this.holder;
        this.owner.notifyFinished(holder.viewHolder);

        RecyclerAdapter owner = this.owner;
        // The holder leaves animatingHolders before finishIfIdle runs, so the idle check no longer
        // counts it.
        owner.animatingHolders.remove(holder.viewHolder);
        owner.finishIfIdle();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
