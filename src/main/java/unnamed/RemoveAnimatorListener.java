/*
 * Listener for one view holder's property animation. On cancel it brings the view back to full
 * opacity. On end it detaches itself from the animator and reports the holder finished to the
 * adapter. It then removes the holder from runningAnimations and calls finishWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * When the animation ends, clears the animator's listener and reports the holder as finished
 * to the item animator.
 */
public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
	public final androidx.recyclerview.widget.g viewHolder;
	public final View view;
	public final ViewPropertyAnimator animator;
	public final RecyclerAnimationAdapter adapter;

	public RemoveAnimatorListener(final RecyclerAnimationAdapter adapter, final View view, final ViewPropertyAnimator animator, final androidx.recyclerview.widget.g viewHolder) {
		super();
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.view = view;
		this.animator = animator;
	}

	@Override
	public void onAnimationStart(final Animator animator) {
	}

	@Override
	public void onAnimationCancel(final Animator animator) {
		// Android also calls onAnimationEnd after a cancel, so the cleanup there runs in both
		// cases; this only restores alpha.
		this.view.setAlpha(1.0f);
	}

	@Override
	public void onAnimationEnd(final Animator animator) {
		// The ViewPropertyAnimator belongs to the view and is reused, so the listener is cleared
		// first. That keeps it from firing for the view's later animations.
		this.animator.setListener((Animator.AnimatorListener)null);
		this.adapter.dispatchFinished(this.viewHolder);
		this.adapter.runningAnimations.remove(this.viewHolder);
		this.adapter.finishWhenDone();
	}
}
