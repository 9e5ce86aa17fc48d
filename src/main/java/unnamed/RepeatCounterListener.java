/*
 * Counts repeats of the owner animation; each repeat raises the owner's repeatCount and passes the
 * new value to its repeatListener, so the first repeat reports 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RepeatCounterListener extends AnimatorListenerAdapter {

    public final RepeatingAnimation owner;

    public RepeatCounterListener(RepeatingAnimation owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        RepeatingAnimation target = owner;
        int repeatCount = ++target.repeatCount;
        target.repeatListener.onRepeat(repeatCount);
    }
}
