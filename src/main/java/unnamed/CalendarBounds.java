/*
 * Holds a nullable Long selection. Its static initializer runs the Month and UtcDates conversions
 * for the months given by (1900, 0) and (2100, 11) when the class loads.
 */
package unnamed;

import java.util.Calendar;

public final class CalendarBounds {
    public Long selection;

    static {
        long startMillis = Month.a(1900, 0).timeInMillis;
        Calendar startCalendar = UtcDates.c(null);
        startCalendar.setTimeInMillis(startMillis);
        UtcDates.a(startCalendar).getTimeInMillis();
        long endMillis = Month.a(2100, 11).timeInMillis;
        Calendar endCalendar = UtcDates.c(null);
        endCalendar.setTimeInMillis(endMillis);
        UtcDates.a(endCalendar).getTimeInMillis();
    }
}
