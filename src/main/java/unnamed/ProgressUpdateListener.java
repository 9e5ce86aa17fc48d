/*
 * Pushes each animated value to the target through setValue; the animator must produce Float
 * values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final AnimationValueTarget target;

	public ProgressUpdateListener(AnimationValueTarget target) {
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Float progress = (Float)animation.getAnimatedValue();
		this.target.setValue(progress.floatValue());
	}

}
