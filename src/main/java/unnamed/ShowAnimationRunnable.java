/*
 * Builds and starts the show animation for an expandable panel. It merges the helper's show
 * animator set, extra overlay animators added only when the panel has no overlay view, and the
 * helper's per-item animations into one builder. It then attaches an end listener bound to the
 * panel and the builder, starts the builder, and stores it as the panel's running animation.
 */
package unnamed;

import android.animation.AnimatorSet;

import java.util.List;

public final class ShowAnimationRunnable implements Runnable {
    public final ExpandablePanel expandablePanel;

    public ShowAnimationRunnable(ExpandablePanel expandablePanel) {
        this.expandablePanel = expandablePanel;
    }

    @Override
    public final void run() {
        AnimatorSetBuilder animatorSetBuilder = new AnimatorSetBuilder();
        AnimatorSet showSet = this.expandablePanel.animationHelper.createAnimatorSet(true);
        // The overlay animators play together with the show set, with a 300 ms duration and an
        // interpolator built from the default one.
        if (this.expandablePanel.overlayView == null) {
            AnimatorSet overlaySet = new AnimatorSet();
            this.expandablePanel.addOverlayAnimators(overlaySet);
            overlaySet.setDuration(300L);
            overlaySet.setInterpolator(InterpolatorFactory.create(true, MathUtils.DEFAULT_INTERPOLATOR));
            showSet.playTogether(overlaySet);
        }
        animatorSetBuilder.animators.add(showSet);

        for (ItemAnimation itemAnimation : (List<ItemAnimation>) this.expandablePanel.animationHelper.createItemAnimations(true))
        {
            animatorSetBuilder.itemAnimations.add(itemAnimation);
        }

        AnimationEndListener endListener = new AnimationEndListener(this.expandablePanel, animatorSetBuilder);
        animatorSetBuilder.listeners.add(endListener);
        animatorSetBuilder.start();
        this.expandablePanel.runningAnimation = animatorSetBuilder;
    }
}
