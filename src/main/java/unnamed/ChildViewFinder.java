/*
 * Finds child views of a layout by comparing each child's start and end edges with the parent's.
 * LayoutHelper supplies every position, and a single reused BoundsHelper performs the checks, with
 * its mode holding the criteria flags. Both methods overwrite the helper's fields before each
 * check, so one finder must not be shared between threads running at the same time.
 */
package unnamed;

import android.view.View;

public final class ChildViewFinder
{
    public final LayoutHelper layoutHelper;
    public final BoundsHelper boundsHelper;
    
    public ChildViewFinder(final LayoutHelper layoutHelper) {
        super();
        this.layoutHelper = layoutHelper;
        final BoundsHelper boundsHelper = new BoundsHelper();
        (this.boundsHelper = boundsHelper).mode = 0;
    }
    
    // Returns the first child matching preferredCriteria, else the last one matching acceptableCriteria.
    public final View findViewInRange(int fromIndex, int toIndex, int preferredCriteria, int acceptableCriteria) {
        final int parentStart = this.layoutHelper.getParentStart();
        final int parentEnd = this.layoutHelper.getParentEnd();
        // toIndex is exclusive and step points toward it: from 5 to 0 visits 5, 4, 3, 2, 1; equal
        // indices visit nothing and the result is null.
        final int step = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            final View child = this.layoutHelper.getChildAt(fromIndex);
            final int childStart = this.layoutHelper.getChildStart(child);
            final int childEnd = this.layoutHelper.getChildEnd(child);
            final BoundsHelper boundsHelper = this.boundsHelper;
            boundsHelper.parentStart = parentStart;
            boundsHelper.parentEnd = parentEnd;
            boundsHelper.childStart = childStart;
            boundsHelper.childEnd = childEnd;
            // A criteria value of zero disables that check. The acceptable slot is reassigned on
            // every hit, so a later child in scan order replaces an earlier one.
            if (preferredCriteria != 0) {
                boundsHelper.mode = preferredCriteria;
                if (boundsHelper.matches()) {
                    return child;
                }
            }
            if (acceptableCriteria != 0) {
                boundsHelper.mode = acceptableCriteria;
                if (boundsHelper.matches()) {
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }
    
    public final boolean isViewFullyVisible(final View child) {
        final int parentStart = this.layoutHelper.getParentStart();
        final int parentEnd = this.layoutHelper.getParentEnd();
        final int childStart = this.layoutHelper.getChildStart(child);
        final int childEnd = this.layoutHelper.getChildEnd(child);
        final BoundsHelper boundsHelper = this.boundsHelper;
        boundsHelper.parentStart = parentStart;
        boundsHelper.parentEnd = parentEnd;
        boundsHelper.childStart = childStart;
        boundsHelper.childEnd = childEnd;
        // Uses the fixed mode 24579 with no fallback, so the answer is this single matches() call.
        boundsHelper.mode = 24579;
        return boundsHelper.matches();
    }
}
