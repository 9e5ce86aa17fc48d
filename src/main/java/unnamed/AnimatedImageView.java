/*
 * Image view that forwards its own view-animation start and end callbacks to an optional listener,
 * passing the current Animation, and recolours its background in place when that background is a
 * ShapeDrawable.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimatedImageView extends ImageView {
   public Animation.AnimationListener animationListener;

	
	public AnimatedImageView(Context context) {
		super(context);
	}

	
	@Override
	public final void onAnimationEnd() {
	    super.onAnimationEnd();
        // The listener is optional; with none set, only the base behaviour runs.
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(getAnimation());
        }
	}
	
	@Override
	public final void onAnimationStart() {
	    super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(getAnimation());
        }
	}
	@Override
	public final void setBackgroundColor(int color) {
		// Any other background type makes this call do nothing, because the base
		// setBackgroundColor is never invoked, so such a background keeps its colour.
		if (getBackground() instanceof android.graphics.drawable.ShapeDrawable) {
			(((android.graphics.drawable.ShapeDrawable) getBackground())
				.getPaint()).setColor(color);
		}
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
