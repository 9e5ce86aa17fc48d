/*
 * Drives an ExtendedFloatingActionButton toward the size, padding and label opacity of a target
 * FabSize, either animated or at once. createAnimator fills the motion spec's tracks with values
 * running from the button's current state to the target. onAnimationStart cancels any animator the
 * shared tracker still holds, records the new one, sets the button's e0 and f0 flags and turns on
 * horizontal scrolling. onAnimationEnd clears the tracker, f0 and scrolling, then copies the
 * target's layout width and height. performNow reaches a similar end state without animating, and
 * the extended flag picks the direction, the default spec and the final opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabResizeAnimator extends BaseMotionStrategy {
    public final ExtendedFloatingActionButton fab;
    /**
     * True when extending and false when shrinking; it also sets the final label opacity to 1 or
     * 0.
     */
    public final boolean extended;
    /**
     * Source of the end width, height and start and end padding.
     */
    public final FabSize targetSize;

    public ExtendedFabResizeAnimator(ExtendedFloatingActionButton fab, AnimatorTracker tracker, FabSize targetSize, boolean extended) {
        super(fab, tracker);
        this.fab = fab;
        this.targetSize = targetSize;
        this.extended = extended;
    }

    @Override
    public final void onAnimationEnd() {
        // Clearing the tracker leaves no animator recorded for the next onAnimationStart to
        // cancel.
        this.tracker.currentAnimator = null;
        this.fab.f0 = false;
        this.fab.setHorizontallyScrolling(false);
        ViewGroup.LayoutParams layoutParams = this.fab.getLayoutParams();
        // Without layout params the size is left alone; otherwise width and height both come from
        // the target's layout params, not from its measured size.
        if (layoutParams != null) {
            FabSize size = this.targetSize;
            int i = size.getLayoutParams().width;
            ViewGroup.LayoutParams layoutParams2 = size.getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = layoutParams2.height;
        }
    }

    @Override
    public final boolean shouldCancel() {
        // The move is skipped when e0 already equals the requested state, or when the button has
        // no icon or empty text. For example, shrinking a button whose text is empty cancels.
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        return this.extended == extendedFloatingActionButton.e0 || extendedFloatingActionButton.getIcon() == null || TextUtils.isEmpty(extendedFloatingActionButton.getText());
    }

    // Motion spec resource for extending or shrinking.
    @Override
    public final int getDefaultMotionSpecResource() {
        if (this.extended) {
            return 2130837536;
        }
        return 2130837535;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Any animator still held by the tracker is cancelled before the new one is recorded, so
        // the tracker holds at most one running resize.
        AnimatorTracker tracker = this.tracker;
        Animator animator2 = tracker.currentAnimator;
        if (animator2 != null) {
            animator2.cancel();
        }
        tracker.currentAnimator = animator;
        boolean z = this.extended;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // e0 is set when the animation starts, not when it ends, so a second request for the same
        // state during the animation is caught by shouldCancel.
        extendedFloatingActionButton.e0 = z;
        extendedFloatingActionButton.f0 = true;
        extendedFloatingActionButton.setHorizontallyScrolling(true);
        this.fab.C();
    }

    @Override
    public final void performNow() {
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // Applies the end state at once; the extended flag is written to e0 even when there are no
        // layout params.
        extendedFloatingActionButton.e0 = this.extended;
        ViewGroup.LayoutParams layoutParams = extendedFloatingActionButton.getLayoutParams();
        if (layoutParams != null) {
            // Before shrinking, the current width and height are saved into i0 and j0.
            if (!this.extended) {
                extendedFloatingActionButton.i0 = layoutParams.width;
                extendedFloatingActionButton.j0 = layoutParams.height;
            }
            FabSize size = this.targetSize;
            layoutParams.width = size.getLayoutParams().width;
            layoutParams.height = size.getLayoutParams().height;
            // Extending passes h0 to B. Shrinking with text present passes a fully transparent
            // ColorStateList, valueOf(0), to B.
            if (this.extended) {
                extendedFloatingActionButton.B(extendedFloatingActionButton.h0);
            } else if (extendedFloatingActionButton.getText() != null && extendedFloatingActionButton.getText() != "") {
                extendedFloatingActionButton.B(ColorStateList.valueOf(0));
            }
            // Only the start and end padding come from the target; top and bottom keep the
            // button's own values.
            extendedFloatingActionButton.setPaddingRelative(size.getPaddingStart(), extendedFloatingActionButton.getPaddingTop(), size.getPaddingEnd(), extendedFloatingActionButton.getPaddingBottom());
            // The layout params were changed in place, so a new layout pass is requested for them
            // to take effect.
            extendedFloatingActionButton.requestLayout();
            this.fab.C();
        }
    }

    @Override
    public final AnimatorSet createAnimator() {
        // An explicitly set motion spec wins. Otherwise the default spec for this direction is
        // loaded from its resource only when defaultMotionSpec is still null, then reused.
        MotionSpec spec = this.motionSpec;
        if (spec == null) {
            if (defaultMotionSpec == null) {
                defaultMotionSpec = MotionSpec.createFromResource(context, getDefaultMotionSpecResource());
            }
            spec = defaultMotionSpec;
            spec.getClass();
        }
        int i = 2;
        String property = "width";
        FabSize size = this.targetSize;
        ExtendedFloatingActionButton extendedFloatingActionButton;
        // Each track is rewritten only if the spec defines it, and only its first
        // PropertyValuesHolder gets new values, from current to target. For example, a
        // 56-pixel-wide button extending to a 200-pixel target animates width from 56.0 to 200.0.
        if (spec.hasPropertyValues(property)) {
            PropertyValuesHolder[] widthValues = spec.getPropertyValues(property);
            extendedFloatingActionButton = this.fab;
            widthValues[0].setFloatValues(new float[]{(float) extendedFloatingActionButton.getWidth(), (float) size.getWidth()});
            spec.setPropertyValues(property, widthValues);
        }
        property = "height";
        if (spec.hasPropertyValues(property)) {
            PropertyValuesHolder[] heightValues = spec.getPropertyValues(property);
            extendedFloatingActionButton = this.fab;
            heightValues[0].setFloatValues(new float[]{(float) extendedFloatingActionButton.getHeight(), (float) size.getHeight()});
            spec.setPropertyValues(property, heightValues);
        }
        property = "paddingStart";
        if (spec.hasPropertyValues(property)) {
            PropertyValuesHolder[] startValues = spec.getPropertyValues(property);
            extendedFloatingActionButton = this.fab;
            startValues[0].setFloatValues(new float[]{(float) extendedFloatingActionButton.getPaddingStart(), (float) size.getPaddingStart()});
            spec.setPropertyValues(property, startValues);
        }
        property = "paddingEnd";
        if (spec.hasPropertyValues(property)) {
            PropertyValuesHolder[] endValues = spec.getPropertyValues(property);
            extendedFloatingActionButton = this.fab;
            endValues[0].setFloatValues(new float[]{(float) extendedFloatingActionButton.getPaddingEnd(), (float) size.getPaddingEnd()});
            spec.setPropertyValues(property, endValues);
        }
        property = "labelOpacity";
        if (spec.hasPropertyValues(property)) {
            int i2;
            PropertyValuesHolder[] opacityValues = spec.getPropertyValues(property);
            extendedFloatingActionButton = this.fab;
            float f = 0.0f;
            // The start opacity is the current text alpha divided by the original text alpha. With
            // original 255 and current 128 it starts near 0.502; an original alpha of 0 starts at
            // 0. The end value is 1 when extending and 0 when shrinking.
            int alpha = Color.alpha(extendedFloatingActionButton.getCurrentOriginalTextColor());
            if (alpha != 0) {
                i2 = alpha;
                alpha = Color.alpha(extendedFloatingActionButton.getCurrentTextColor());
            } else {
                i2 = alpha;
                alpha = i2;
            }
            if (i2 != 0) {
                f = ((float) alpha) / ((float) i2);
            }
            float[] fArr = new float[i];
            i2 = 0;
            fArr[0] = f;
            if (this.extended) {
                i2 = 1;
            }
            fArr[1] = (float) i2;
            opacityValues[0].setFloatValues(fArr);
            spec.setPropertyValues(property, opacityValues);
        }
        return buildAnimator(spec);
    }
}
