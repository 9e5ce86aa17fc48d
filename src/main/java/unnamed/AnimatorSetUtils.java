/*
 * Static helpers that reverse an AnimatorSet or seek it to a given play time, failing fast with a
 * NullPointerException on a null set.
 */
package unnamed;

import android.animation.AnimatorSet;

public abstract class AnimatorSetUtils {
    public static void reverseAnimator(AnimatorSet set) {
        set.getClass();
        set.reverse();
    }

    public static void setAnimatorPlayTime(AnimatorSet set, long duration) {
        set.getClass();
        set.setCurrentPlayTime(duration);
    }
}
