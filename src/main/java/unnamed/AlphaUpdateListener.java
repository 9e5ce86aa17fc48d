/*
 * Copies each animated float from a ValueAnimator onto the alpha of one image button, so the
 * animator drives that button's fade.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ImageButton button;

    public AlphaUpdateListener(ImageButton imageButton) {
        this.button = imageButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values, as ofFloat does; any other value
        // type throws ClassCastException here.
        float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ImageButton imageButton = this.button;
        imageButton.setAlpha(alpha);
    }
}
