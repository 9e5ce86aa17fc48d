/*
 * Vertical-axis OrientationHelper for a RecyclerView LayoutManager. Each axis-neutral query is
 * answered with top/bottom padding, vertical margins and decorations, mHeight and the height
 * measure mode, while the "InOther" queries use the horizontal counterparts. A layout written
 * against OrientationHelper can therefore run vertically without axis checks of its own.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class VerticalOrientationHelper extends OrientationHelper {
    public VerticalOrientationHelper(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }


    @Override
    public final void offsetChildren(int i) {
        this.mLayoutManager.offsetChildrenVertical(i);
    }


    @Override
    public final int getStartAfterPadding() {
        return this.mLayoutManager.getPaddingTop();
    }


    /**
     * Returns the height measure mode; getModeInOther returns the width mode.
     */
    @Override
    public final int getMode() {
        return this.mLayoutManager.mHeightMode;
    }


    @Override
    public final int getModeInOther() {
        return this.mLayoutManager.mWidthMode;
    }


    /**
     * Uses getTransformedBoundingBox, which reflects any view transforms, and the shared mTmpRect
     * scratch, so the bottom is read out before another call reuses the rect.
     */
    @Override
    public final int getTransformedEndWithDecoration(View view) {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.mLayoutManager;
        Rect rect = this.mTmpRect;
        layoutManager.getTransformedBoundingBox(rect, view);
        return rect.bottom;
    }


    @Override
    public final int getEndPadding() {
        return this.mLayoutManager.getPaddingBottom();
    }


    /**
     * Decorated bottom plus bottom margin, so the end lies past the child's margin.
     */
    @Override
    public final int getDecoratedEnd(View view) {
        RecyclerLayoutParams recyclerViewLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.RecyclerView.LayoutManager.getDecoratedBottom(view) + recyclerViewLayoutParams.bottomMargin;
    }


    @Override
    public final int getTotalSpace() {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.mLayoutManager;
        // Example: mHeight 1000 with top padding 20 and bottom padding 30 gives 950.
        return (layoutManager.mHeight - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom();
    }


    @Override
    public final int getTransformedStartWithDecoration(View view) {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.mLayoutManager;
        Rect rect = this.mTmpRect;
        layoutManager.getTransformedBoundingBox(rect, view);
        return rect.top;
    }


    @Override
    public final int getEnd() {
        return this.mLayoutManager.mHeight;
    }


    /**
     * Full vertical footprint: decorated measured height plus both vertical margins, e.g. 200 + 8
     * + 12 = 220.
     */
    @Override
    public final int getDecoratedMeasurement(View view) {
        RecyclerLayoutParams recyclerViewLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.RecyclerView.LayoutManager.getDecoratedMeasuredHeight(view) + recyclerViewLayoutParams.topMargin + recyclerViewLayoutParams.bottomMargin;
    }


    @Override
    public final int getEndAfterPadding() {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.mLayoutManager;
        // With the same numbers, 1000 - 30 = 970, the end of the content area.
        return layoutManager.mHeight - layoutManager.getPaddingBottom();
    }


    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        RecyclerLayoutParams recyclerViewLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.RecyclerView.LayoutManager.getDecoratedMeasuredWidth(view) + recyclerViewLayoutParams.leftMargin + recyclerViewLayoutParams.rightMargin;
    }


    /**
     * Decorated top minus top margin (for example, top 100 with margin 8 gives 92), mirroring
     * getDecoratedEnd.
     */
    @Override
    public final int getDecoratedStart(View view) {
        RecyclerLayoutParams recyclerViewLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.RecyclerView.LayoutManager.getDecoratedTop(view) - recyclerViewLayoutParams.topMargin;
    }
}
