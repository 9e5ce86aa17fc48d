/*
 * Exposes each day of a month view as a virtual accessibility node. Hit testing maps a touch point
 * to a day id, and the node ids run from 1 up to a bound read from the view. Each node gets a grid
 * cell as its bounds, a spoken date and a click action, and a click is forwarded to the month
 * view. One Rect and one Calendar are reused on every call instead of being allocated each time.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.accessibility.AccessibilityEvent;

import com.codetroopers.betterpickers.calendardatepicker.MonthView;

import java.util.ArrayList;
import java.util.Calendar;

public final class MonthViewAccessibilityHelper extends VirtualViewTouchHelper {

    private final Rect tempRect;

    private final Calendar calendar;

    public final MonthView monthView;

    public MonthViewAccessibilityHelper(MonthView self, MonthView owner) {
        super(owner);
        this.monthView = self;
        this.tempRect = new Rect();
        this.calendar = Calendar.getInstance();
    }

    @Override
    public final int virtualViewAt(float x, float y) {
        int day = this.monthView.c(x, y);
        // A negative result from the month view becomes Integer.MIN_VALUE, the marker for no day
        // at that point.
        return day >= 0 ? day : Integer.MIN_VALUE;
    }

    @Override
    public final void collectVirtualViews(ArrayList arrayList) {
        int i = 1;
        while (true) {
            MonthView monthView = this.monthView;
            // Ids from 1 up to and including the view's u value are added in ascending order.
            if (i > monthView.u) {
                return;
            }
            arrayList.add(Integer.valueOf(i));
            i++;
        }
    }

    @Override
    public final boolean performVirtualAction(int i, int i2, Bundle bundle) {
        // 16 is AccessibilityNodeInfo's ACTION_CLICK; any other action is reported as unhandled.
        if (i2 != 16) {
            return false;
        }
        int unused = MonthView.H;
        this.monthView.e(i);
        return true;
    }

    @Override
    public final void populateEvent(int i, AccessibilityEvent accessibilityEvent) {
        accessibilityEvent.setContentDescription(getDayDescription(i));
    }

    @Override
    public final void populateNode(int virtualViewId, NodeInfo nodeInfo) {
        int topOffset = MonthView.K;
        MonthView monthView = this.monthView;
        int rowHeight = monthView.n;
        int width = monthView.m;
        byte daysInWeek = monthView.t;
        // Cells are laid out row by row, with daysInWeek cells per row; the b() value shifts the
        // zero-based id.
        int dayWidth = width / daysInWeek;
        int cell = monthView.b() + (virtualViewId - 1);
        int row = cell / daysInWeek;
        int left = cell % daysInWeek * dayWidth;
        // Example: width 700 over 7 days gives dayWidth 100; with b() at 3, id 5 is cell 7, so row
        // 1, column 0, left 0; with row height 60 and offset 40, top is 100 and the rect is 0,100
        // to 100,160.
        int top = row * rowHeight + topOffset;
        Rect rect = this.tempRect;
        rect.set(left, top, dayWidth + left, rowHeight + top);
        nodeInfo.setContentDescription(getDayDescription(virtualViewId));
        nodeInfo.setBoundsInParent(rect);
        // Advertises the click that performVirtualAction handles.
        nodeInfo.addAction(16);
        if (virtualViewId == monthView.p) {
            // The day equal to the view's p value is also marked selected.
            nodeInfo.info.setSelected(true);
        }
    }

    public final CharSequence getDayDescription(int day) {
        MonthView monthView = this.monthView;
        int year = monthView.l;
        int month = monthView.k;
        Calendar calendar = this.calendar;
        // Only year, month and day are overwritten, so the time fields keep whatever the shared
        // calendar already held.
        calendar.set(year, month, day);
        CharSequence format = DateFormat.format("dd MMMM yyyy", calendar.getTimeInMillis());
        if (day == monthView.p) {
            // For the day equal to p, the formatted date is inserted into a string resource rather
            // than returned bare.
            return monthView.getContext().getString(2131952213, format);
        }
        return format;
    }
}
