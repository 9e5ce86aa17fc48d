/*
 * Animator listener that hands one sub-action button back to the menu animation handler once its
 * animation stops, whether the animation ended normally or was cancelled. Start and repeat events
 * are ignored.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorEndCallback2 implements Animator.AnimatorListener {
    public final MenuAnimationHandler host;
    public final ButtonPosition target;
    public final int index;

    public AnimatorEndCallback2(MenuAnimationHandler host, ButtonPosition target, int index) {
        this.host = host;
        this.target = target;
        this.index = index;
    }

    /**
     * A cancel takes the same restore path as a normal end, so an interrupted animation still
     * leaves the button at index restored.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        ButtonPosition target = this.target;
        int index = this.index;
        MenuAnimationHandler host = this.host;
        host.restoreSubActionView(target, index);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        ButtonPosition target = this.target;
        int index = this.index;
        MenuAnimationHandler host = this.host;
        host.restoreSubActionView(target, index);
    }

    @Override
    public final void onAnimationStart(Animator animation) {}
}
