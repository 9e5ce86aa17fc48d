package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimationStarter implements Runnable {
    public final View view;
    public final ViewState viewState;
    public final ViewConfig viewConfig;
    public final ValueAnimator animator;

    public ViewAnimationStarter(View view, ViewState viewState, ViewConfig viewConfig, ValueAnimator animator) {
        this.view = view;
        this.viewState = viewState;
        this.viewConfig = viewConfig;
        this.animator = animator;
    }

    @Override
    public final void run() {
        ViewTransitionHelper.applyState(view, viewState, viewConfig);
        animator.start();
    }
}
