/*
 * Recomputes, on each layout change, whether the owning AnimationValueTarget should be compact. It
 * checks whether the container still has room for the content, for the leading and trailing views
 * side by side, and for the content plus twice the footer height. A change in that flag is applied
 * by posting StateUpdateTask to the view. A width change while not compact posts ScrollUpdateTask.
 * Posting makes both updates run after the current layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener{
    public final AnimationValueTarget owner;

    public PopupLayoutChangeListener(AnimationValueTarget animationValueTarget){
        this.owner = animationValueTarget;
    }
     @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        AnimationValueTarget animationValueTarget = this.owner;
        View view2 = animationValueTarget.container;
        // Inner container size is the width minus left and right padding and the height minus top
        // and bottom padding.
        int width = view2.getWidth() - view2.getPaddingLeft();
        int width2 = width - view2.getPaddingRight();
        View view3 = animationValueTarget.container;
        int height = view3.getHeight() - view3.getPaddingBottom();
        int height2 = height - view3.getPaddingTop();
        View view4 = animationValueTarget.content;
        int measureWidth = AnimationValueTarget.measureWidth(view4);
        int i9 = view4 != null ? view4.getPaddingLeft() + view4.getPaddingRight() : 0;
        // Content width is its measured width less its horizontal padding. Content height is its
        // height plus any vertical margins, less its vertical padding. A null content adds no
        // padding, height or margin.
        int i12 = measureWidth - i9;
        int height3 = view4 != null ? view4.getHeight() : 0;
        if (view4 != null) {
            ViewGroup.LayoutParams layoutParams = view4.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                height3 += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
        }
        int i13 = view4 != null ? view4.getPaddingTop() + view4.getPaddingBottom() : 0;
        int i16 = height3 - i13;
        int measureWidth2 = AnimationValueTarget.measureWidth(animationValueTarget.leading) + AnimationValueTarget.measureWidth(animationValueTarget.trailing);
        View view5 = animationValueTarget.footer;
        // Footer height includes vertical margins when it has MarginLayoutParams; a null footer
        // counts as 0.
        int explicitGetHeight = view5 != null ? view5.getHeight() : 0;
        if (view5 != null) {
            ViewGroup.LayoutParams layoutParams2 = view5.getLayoutParams();
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                explicitGetHeight += marginLayoutParams2.topMargin + marginLayoutParams2.bottomMargin;
            }
        }
        View view6 = view;
        // The view is non-compact only if the inner width is greater than the larger of content
        // width and leading plus trailing, and the inner height is greater than content height
        // plus two footers. For example, with an inner area of 400x300, content 350 wide and 200
        // high, sides 200 and a footer of 40: 400 > 350 and 300 > 280, so not compact.
        boolean z = !(width2 > Math.max(i12, measureWidth2) && height2 > i16 + (explicitGetHeight << 1));
        // A task is posted only when the flag flips, not on every layout.
        if (animationValueTarget.compact != z) {
            animationValueTarget.compact = z;
            view6.post(new StateUpdateTask(animationValueTarget));
        }
        // Width changed since the previous layout
        if (!animationValueTarget.compact && (i3 - i != i7 - i5)) {
            view6.post(new ScrollUpdateTask(animationValueTarget));
        }
     }
}
