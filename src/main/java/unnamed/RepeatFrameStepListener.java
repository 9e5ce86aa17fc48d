/*
 * Advances the host's frameIndex through sequence.values each time the animation repeats; with 10
 * values, index 8 becomes (8 + 4) % 10 = 2.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RepeatFrameStepListener extends AnimatorListenerAdapter
{
	public final FrameStepAnimator host;

	public RepeatFrameStepListener(FrameStepAnimator host)
	{
		this.host = host;
	}

	@Override
	public final void onAnimationRepeat(Animator animation)
	{
		FrameStepAnimator host = this.host;

		super.onAnimationRepeat(animation);
		// steps four entries ahead on every repeat, wrapping around
		host.frameIndex = (host.frameIndex + 4) % host.sequence.values.length;
	}
}
