/*
 * Fades a fast-scroll thumb and its track together by applying each animation frame's value as
 * their shared alpha. It then invalidates the RecyclerView so the new alpha is drawn.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    public final FastScrollDecoration scroller;

    public AlphaAnimationListener(FastScrollDecoration scroller)
    {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animated value is a fraction scaled to the 0–255 alpha range; for example, 0.5f
        // gives 127 after truncation.
        int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
        FastScrollDecoration fastScrollDecoration = this.scroller;
        fastScrollDecoration.thumbDrawable.setAlpha(alpha);
        fastScrollDecoration.trackDrawable.setAlpha(alpha);
        fastScrollDecoration.recyclerView.invalidate();
    }
}
