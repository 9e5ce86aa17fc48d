package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a menu's items out of the handle's centre to their places on the arc, and back in.
 * Each start begins a new batch; MenuAnimationListener finishes the items of the current batch.
 */
public final class FabMenuAnimator {
    public final FabMenu fab;
    public final List<Animator> animators = new ArrayList<>();
    /** Batch number; listeners of an earlier batch only drop their animator. */
    public int currentIndex;
    public int pendingCount;
    /** A batch is still running. */
    public boolean open;

    public FabMenuAnimator(FabMenu fab) {
        this.fab = fab;
    }

    public void animateOpen(Point center) {
        start(center, 1);
    }

    public void animateClose(Point center) {
        start(center, 2);
    }

    /** Mode 1 opens: items grow from the centre. Any other mode closes: they shrink into it. */
    public void start(Point center, int mode) {
        cancel();
        this.currentIndex++;
        this.pendingCount = 0;
        List<Animator> batch = new ArrayList<>();
        for (PositionedView item : this.fab.items) {
            View view = item.view;
            if (view.getParent() == null) {
                continue;
            }
            float dx = center.x - (item.left + item.width / 2f);
            float dy = center.y - (item.top + item.height / 2f);
            ObjectAnimator animator;
            if (mode == 1) {
                view.setTranslationX(dx);
                view.setTranslationY(dy);
                view.setScaleX(0f);
                view.setScaleY(0f);
                view.setAlpha(0f);
                animator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
            } else {
                animator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dx),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dy),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
            }
            animator.setDuration(mode == 1 ? 300L : 250L);
            animator.addListener(new MenuAnimationListener(this, this.currentIndex, item, mode));
            batch.add(animator);
        }
        this.animators.addAll(batch);
        this.pendingCount = batch.size();
        this.open = this.pendingCount > 0;
        if (mode != 1 && batch.isEmpty()) {
            this.fab.removeOverlay();
        }
        for (Animator animator : batch) {
            animator.start();
        }
    }

    /** Stops the running batch; its items stay where they are. */
    public void cancel() {
        List<Animator> running = new ArrayList<>(this.animators);
        this.animators.clear();
        for (Animator animator : running) {
            animator.cancel();
        }
    }
}
