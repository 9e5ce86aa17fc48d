/*
 * Loads a finished Lottie composition into the holder's animation view and sets it to loop.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieCompositionCallback implements ResultListener {
    public final LottieHolder holder;

    public LottieCompositionCallback(LottieHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object obj) {
        LottieComposition composition = (LottieComposition) obj;
        LottieAnimationView view = holder.animationView;
        view.setComposition(composition);
        // A repeat count of -1 repeats indefinitely, as ValueAnimator.INFINITE does.
        view.setRepeatCount(-1);
        view.e();
    }
}
