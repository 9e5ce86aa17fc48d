/*
 * Computes scrollbar offset, extent and range values for a RecyclerView layout from the first and
 * last visible children. Each method returns 0 when layoutManager.G() is 0, the state has no
 * items, or either child is null. With smoothScrollbarEnabled off, the results are item counts
 * taken from the e.R values of the two children. With it on, they are pixel estimates that assume
 * every item has the average size of the visible ones.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.OrientationHelper;

public abstract class ScrollMath {
    public static int computeScrollOffset(RecyclerState layoutState,
                                          OrientationHelper orientationHelper, View firstVisibleChild, View lastVisibleChild,
                                          androidx.recyclerview.widget.e layoutManager, boolean smoothScrollbarEnabled,
                                          boolean reverseLayout) {
        if (layoutManager.G() == 0 || layoutState.getItemCount() == 0 || firstVisibleChild == null || lastVisibleChild == null) {
            return 0;
        }
        final int startChildPosition = androidx.recyclerview.widget.e.R(firstVisibleChild);
        final int endChildPosition = androidx.recyclerview.widget.e.R(lastVisibleChild);
        final int minPosition = Math.min(startChildPosition, endChildPosition);
        final int maxPosition = Math.max(startChildPosition, endChildPosition);
        // Counts the items ahead of the visible ones. With reverseLayout they are counted from the
        // end, so 100 items and a maximum of 59 gives 40; otherwise it is the smaller value, for
        // example 20.
        final int itemsBefore = reverseLayout
                ? Math.max(0, layoutState.getItemCount() - maxPosition - 1)
                : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }
        final int laidOutArea = Math.abs(orientationHelper.getDecoratedEnd(lastVisibleChild)
                - orientationHelper.getDecoratedStart(firstVisibleChild));
        final int firstVisiblePos = Math.abs(
                androidx.recyclerview.widget.e.R(firstVisibleChild)
                        - androidx.recyclerview.widget.e.R(lastVisibleChild));
        // Average pixels per item across the visible span; 500 px over values 20..29 gives 500 /
        // 10 = 50.
        final float avgSizePerRow = (float) laidOutArea / (firstVisiblePos + 1);
        // Adds how far the first child has moved past the start padding, so 20×50 with the child
        // starting at −15 and padding 0 gives 1015.
        return Math.round(itemsBefore * avgSizePerRow
                + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(firstVisibleChild)));
    }

    public static int computeItemCount(RecyclerState layoutState,
                                       OrientationHelper orientationHelper, View firstVisibleChild, View lastVisibleChild,
                                       androidx.recyclerview.widget.e layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.G() == 0 || layoutState.getItemCount() == 0 || firstVisibleChild == null || lastVisibleChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Number of visible items, counted inclusively, so 20..29 gives 10.
            return Math
                    .abs(androidx.recyclerview.widget.e.R(firstVisibleChild)
                            - androidx.recyclerview.widget.e.R(lastVisibleChild)) + 1;
        } else {
            final int laidOutArea = orientationHelper.getDecoratedEnd(lastVisibleChild)
                    - orientationHelper.getDecoratedStart(firstVisibleChild);
            // The visible pixel span, capped at the helper's total space so partly clipped
            // children cannot exceed it.
            return Math.min(orientationHelper.getTotalSpace(), laidOutArea);
        }
    }

    public static int computeScrollExtent(RecyclerState layoutState,
                                          OrientationHelper orientationHelper, View firstVisibleChild, View lastVisibleChild,
                                          androidx.recyclerview.widget.e layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.G() == 0 || layoutState.getItemCount() == 0 || firstVisibleChild == null || lastVisibleChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return layoutState.getItemCount();
        }
        final int laidOutArea = orientationHelper.getDecoratedEnd(lastVisibleChild)
                - orientationHelper.getDecoratedStart(firstVisibleChild);
        final int laidOutRange = Math
                .abs(androidx.recyclerview.widget.e.R(firstVisibleChild)
                        - androidx.recyclerview.widget.e.R(lastVisibleChild)) + 1;
        // Scales the visible span up to all items, for example 500 px over 10 visible items with
        // 100 items gives 5000. Dividing as a float first avoids integer truncation.
        return (int) ((float) laidOutArea / laidOutRange * layoutState.getItemCount());
    }

}
