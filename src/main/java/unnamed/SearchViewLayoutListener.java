/*
 * Sizes and positions a SearchView's suggestion drop-down each time the anchor view is laid out
 * again. The width is the anchor width plus the background's left and right padding and the icon
 * allowance, minus the search plate's left padding. The horizontal offset depends on the layout
 * direction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {


    public final SearchView searchView;

    public SearchViewLayoutListener(SearchView searchView) {

        this.searchView = searchView;
    }

    @Override
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        SearchView searchView = this.searchView;
        AutoCompleteTextView autoCompleteTextView = searchView.mSearchSrcTextView;
        View view = searchView.mDropDownAnchor;
        // Widths of 0 or 1 skip the update, so nothing is computed before the anchor has a real
        // size.
        if (view.getWidth() > 1) {
            Resources resources = searchView.getContext().getResources();
            int paddingLeft = searchView.mSearchPlate.getPaddingLeft();
            Rect rect = new Rect();
            boolean rtlAware = ViewLayoutUtils.rtlAware;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = searchView.getLayoutDirection() == 1;
            // When iconified by default, the sum of two dimension resources is added; otherwise 0.
            int dimensionPixelSize = searchView.mIconifiedByDefault ? resources.getDimensionPixelSize(2131165225) + resources.getDimensionPixelSize(2131165226) : 0;
            autoCompleteTextView.getDropDownBackground().getPadding(rect);
            // For left-to-right with paddingLeft 16, rect.left 8 and an allowance of 0, the offset
            // is 16 - 8 = 8; right-to-left uses -rect.left only.
            autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
            // A 300-pixel anchor with rect.left 8, rect.right 8, allowance 0 and paddingLeft 16
            // gives 300 + 8 + 8 + 0 - 16 = 300.
            autoCompleteTextView.setDropDownWidth((((view.getWidth() + rect.left) + rect.right) + dimensionPixelSize) - paddingLeft);
        }
    }
}
