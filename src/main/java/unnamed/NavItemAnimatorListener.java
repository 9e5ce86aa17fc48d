/*
 * Animation listener that passes each frame's animated value, together with a fixed target, to the
 * navigation item view's d method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final float target;
    public final NavigationBarItemView itemView;

    public NavItemAnimatorListener(NavigationBarItemView navigationBarItemView, float f) {
        this.itemView = navigationBarItemView;
        this.target = f;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, as ValueAnimator.ofFloat produces; any other type
        // throws ClassCastException here.
        float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int[] iArr = NavigationBarItemView.j0;
        this.itemView.d(fFloatValue, this.target);
    }
}
