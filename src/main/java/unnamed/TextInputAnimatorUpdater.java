package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextInputLayout layout;

    public TextInputAnimatorUpdater(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or the cast fails. Every update goes to
        // layout.w0.A.
        this.layout.w0.A((Float) valueAnimator.getAnimatedValue());
    }
}
