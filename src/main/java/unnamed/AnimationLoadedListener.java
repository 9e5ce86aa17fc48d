package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Shows a loaded animation in its picker row and starts it. A holder whose animation view is not
 * set yet is left as it is.
 */
public final class AnimationLoadedListener implements LottieListener<LottieComposition> {
    public final LottieViewHolder holder;

    public AnimationLoadedListener(LottieViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(LottieComposition composition) {
        if (this.holder.animationView == null) {
            return;
        }
        this.holder.animationView.setComposition(composition);
        this.holder.animationView.playAnimation();
    }
}
