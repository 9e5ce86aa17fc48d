/*
 * Rebuilds a DateValue from a Parcel by reading, in fixed order, a Calendar timestamp, a Time
 * timestamp, then year, month and day; this order must match the writing side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import java.util.Calendar;

public final class DateValueCreator implements Parcelable.Creator {
    public DateValueCreator() {
    }

    @Override
    // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        DateValue dateValue = new DateValue(0);
        dateValue.calendarMillis = parcel.readLong();
        // Calendar and Time are rebuilt from their stored millisecond values rather than read as
        // objects.
        dateValue.calendar = Calendar.getInstance();
        dateValue.calendar.setTimeInMillis(dateValue.calendarMillis);
        dateValue.timeMillis = parcel.readLong();
        dateValue.time = new Time();
        dateValue.time.set(dateValue.timeMillis);
        dateValue.year = parcel.readInt();
        dateValue.month = parcel.readInt();
        dateValue.day = parcel.readInt();
        return dateValue;
    }

    @Override
    // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DateValue[i];
    }
}
