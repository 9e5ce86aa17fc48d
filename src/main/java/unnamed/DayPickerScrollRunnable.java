/*
 * Is posted after scrollState is set; run copies the value into the view's current state and keeps
 * it as the previous state for the next call.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.codetroopers.betterpickers.calendardatepicker.DayPickerView;

/**
 * Applies a new scroll state to the day picker and, once scrolling stops, snaps the partly
 * hidden top row into place.
 */
public final class DayPickerScrollRunnable implements Runnable {
    public int scrollState;
    public final DayPickerView dayPickerView;

    public DayPickerScrollRunnable(DayPickerView dayPickerView) {
        this.dayPickerView = dayPickerView;
    }

    @Override
    public final void run() {
        DayPickerView dayPickerView = this.dayPickerView;
        dayPickerView.mCurrentScrollState = this.scrollState;
        Log.isLoggable("MonthFragment", 3);
        // Snapping happens only when the new state is 0 and the previous state was neither 0 nor
        // 1; every other case only records the state.
        if (this.scrollState != 0 || dayPickerView.mPreviousScrollState == 0
                || dayPickerView.mPreviousScrollState == 1) {
            dayPickerView.mPreviousScrollState = this.scrollState;
            return;
        }
        dayPickerView.mPreviousScrollState = this.scrollState;
        View child = dayPickerView.getChildAt(0);
        int i = 0;
        // Skips rows whose bottom is at or above the top edge, stopping at the first row still
        // showing.
        while (child != null && child.getBottom() <= 0) {
            i++;
            child = dayPickerView.getChildAt(i);
        }
        if (child != null) {
            int position = dayPickerView.getFirstVisiblePosition();
            int lastPosition = dayPickerView.getLastVisiblePosition();
            // No snapping when the first item or the final item is visible.
            boolean scroll = (position != 0) && (lastPosition != dayPickerView.getCount() - 1);

            int top = child.getTop();
            int bottom = child.getBottom();
            int midpoint = dayPickerView.getHeight() / 2;

            // Example: top -40, bottom 60, height 400 give a midpoint of 200; bottom is not above
            // it, so the list scrolls by 60 over 250 ms and moves the row's bottom to the edge.
            if (scroll && top < -1) {
                if (bottom > midpoint) {
                    dayPickerView.smoothScrollBy(top, 250);
                } else {
                    dayPickerView.smoothScrollBy(bottom, 250);
                }
            }
        }
    }

}
