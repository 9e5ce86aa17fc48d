/*
 * Holds a calendar date as year, month and day that can be ordered and parcelled, with an optional
 * Calendar and Time attached. The millisecond values of those objects are refreshed only when the
 * date is written to a parcel. Ordering looks at year, month and day alone, and the millisecond
 * fields play no part in it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import java.util.Calendar;

public final class DateValue implements Comparable, Parcelable {
    public static final Parcelable.Creator<DateValue> CREATOR = new DateValueCreator();

    public long timeMillis;
    public long calendarMillis;
    public int month;
    public int day;
    public Calendar calendar;
    public int year;
    public Time time;

    /**
     * Compares year, then month, then day. For example, the same year and month with day 5 against
     * day 9 returns -1, and any later date falls through to return 1.
     */
    @Override
    public final int compareTo(Object o) {
        DateValue value = (DateValue) o;

        if (year < value.year) {
            return -1;
        } else {
            if (year == value.year) {
                if (month < value.month || (month == value.month && day < value.day)) {
                    return -1;
                }

                if (year == value.year && month == value.month && day == value.day) {
                    return 0;
                }
            }

            return 1;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // An attached Calendar or Time overwrites its stored millisecond field before writing. A
        // reader must take the fields in this order: calendar millis, time millis, year, month,
        // day.
        Calendar calendar = this.calendar;
        if (calendar != null) {
            calendarMillis = calendar.getTimeInMillis();
        }

        parcel.writeLong(calendarMillis);

        Time time = this.time;
        if (time != null) {
            timeMillis = time.toMillis(false);
        }

        parcel.writeLong(timeMillis);
        parcel.writeInt(year);
        parcel.writeInt(month);
        parcel.writeInt(day);
    }

    /**
     * Leaves every field at its default of zero or null.
     */
    public DateValue(int i) {
    }

    /**
     * Sets the fields to today's date from the system clock. Calendar.MONTH is zero-based, so
     * month runs from 0 to 11.
     */
    public DateValue() {
        long now = System.currentTimeMillis();
        Calendar calendar = this.calendar;
        if (calendar == null) {
            calendar = Calendar.getInstance();
            this.calendar = calendar;
        }

        calendar.setTimeInMillis(now);
        month = this.calendar.get(Calendar.MONTH);
        year = this.calendar.get(Calendar.YEAR);
        day = this.calendar.get(Calendar.DATE);
    }
}
