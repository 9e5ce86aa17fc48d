/*
 * Exposes each day of a MonthView to accessibility services as a virtual view whose id is the day
 * of the month, from 1 to monthView.u. Touch points map to days through monthView.c, and each day
 * is described as a formatted date. Each day's bounds come from the view's grid metrics, and click
 * actions go back to the month view through e. One Calendar and one Rect are reused across calls
 * rather than allocated each time.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.accessibility.AccessibilityEvent;

import com.codetroopers.betterpickers.calendardatepicker.MonthView;

import java.util.ArrayList;
import java.util.Calendar;

public final class MonthViewAccessHelper extends ExploreByTouchHelper {
    public final Calendar calendar;
    public final MonthView monthView;
    public final Rect tempRect;

    public MonthViewAccessHelper(MonthView monthView, MonthView monthView2) {
        super(monthView2);
        this.tempRect = new Rect();
        this.calendar = Calendar.getInstance();
        this.monthView = monthView;
    }

    public final CharSequence getDayDescription(int dayOfMonth) {
        Calendar calendar = this.calendar;
        // Calendar.set takes its arguments as year, month and day of month, so the fields l and k
        // fill the first two.
        calendar.set(this.monthView.l, this.monthView.k, dayOfMonth);
        CharSequence date = DateFormat.format("dd MMMM yyyy", calendar.getTimeInMillis());
        // Only the day equal to monthView.p is wrapped in the extra resource string; every other
        // day returns the plain date.
        if (dayOfMonth != this.monthView.p) {
            return date;
        }
        MonthView monthView = this.monthView;
        return monthView.getContext().getString(2131952213, date);
    }

    @Override
    public final int getVirtualViewAt(float f, float f2) {
        int day = this.monthView.c(f, f2);
        if (day >= 0) {
            return day;
        }
        // No day under this point
        return Integer.MIN_VALUE;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        // Ids start at 1 to match the day numbers used by getDayDescription and
        // onPopulateNodeForVirtualView.
        for (int i = 1; i <= this.monthView.u; i++) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle bundle) {
        // Only the click action is handled
        if (action != 16) {
            return false;
        }
        this.monthView.e(virtualViewId);
        return true;
    }

    @Override
    public final void onPopulateEventForVirtualView(int i, AccessibilityEvent accessibilityEvent) {
        accessibilityEvent.setContentDescription(getDayDescription(i));
    }

    @Override
    public final void onPopulateNodeForVirtualView(int day, AccessibilityNodeInfoBuilder accessibilityNodeInfoBuilder) {
        int headerHeight = MonthView.K;
        MonthView monthView = this.monthView;
        int rowHeight = monthView.n;
        int width = monthView.m;
        byte daysPerWeek = monthView.t;
        // Integer division drops any remainder, so the cells can fall a few pixels short of the
        // full width.
        int dayWidth = width / daysPerWeek;
        // The grid slot is the day's index shifted by b(). Example: with b() = 3, 7 days per week,
        // width 700 and row height 50, day 10 gives cell 12, row 1, column 5, left 500 and top 50
        // plus the header height.
        int cell = monthView.b() + (day - 1);
        int row = cell / daysPerWeek;
        int left = cell % daysPerWeek * dayWidth;
        int top = row * rowHeight + headerHeight;
        Rect rect = this.tempRect;
        rect.set(left, top, dayWidth + left, rowHeight + top);
        accessibilityNodeInfoBuilder.setContentDescription(this.getDayDescription(day));
        accessibilityNodeInfoBuilder.setBoundsInParent(rect);
        // 16 is the platform click action, the same value onPerformActionForVirtualView accepts.
        accessibilityNodeInfoBuilder.addAction(16);
        if (day == monthView.p) {
            accessibilityNodeInfoBuilder.info.setSelected(true);
        }
    }
}
