/*
 * Maps Animator lifecycle events onto the three callbacks of a jze: cancel calls a, end calls c
 * and start calls b.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final View target;
    public final jze callback;

    public AnimatorCallbackAdapter(jze callback, View target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Animator also delivers onAnimationEnd after a cancel, so callback.c follows callback.a
        // in that case.
        this.callback.a();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.callback.c();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callback.b();
    }
}
