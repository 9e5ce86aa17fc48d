/*
 * Animation listener that, on each frame, works out a margin from the stored margin and the
 * animated fraction and applies it to the sheet's layout params.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int margin;
    public final ViewGroup.MarginLayoutParams layoutParams;
    public final SideSheetBehavior behavior;

    public SideSheetAnimatorListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.layoutParams = marginLayoutParams;
        this.margin = i;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SheetController sheetController = this.behavior.a;
        // MotionUtils.lerp receives the margin, the fraction and 0; the result is applied through
        // the behavior's SheetController.
        sheetController.applyMargin(this.layoutParams, MotionUtils.lerp(this.margin, valueAnimator.getAnimatedFraction(), 0));
        // Changing layout params alone does not re-lay out the view; requestLayout makes the new
        // margin take effect.
        this.view.requestLayout();
    }
}
