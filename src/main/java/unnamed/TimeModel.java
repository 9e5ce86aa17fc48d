/*
 * Holds a time of day: an hour in 24-hour form, a minute, a selection, a fixed format, and a
 * period flag kept in step with the hour. When format is not 1, the display methods convert
 * between the stored hour and a 12-hour value using the period. Parcels carry hour, minute,
 * selection and format, but not the period.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TimeModel implements Parcelable {
    public static final Parcelable.Creator<TimeModel> CREATOR = new TimeModelCreator();
    public int hour;
    public int minute;
    public int period;
    public int selection;
    public final int format;

    public TimeModel(int hour, int minute, int selection, int format) {
        super();
        this.hour = hour;
        this.minute = minute;
        this.selection = selection;
        this.format = format;
        // Period 1 marks hours of 12 and later: 14 gives 1, and 9 gives 0.
        this.period = (hour >= 12 ? 1 : 0);
    }

    public static String formatText(Resources resources, CharSequence charSequence, String format) {
        try {
            // Returns null when the text is not an integer, such as "ab"; otherwise the number is
            // formatted in the configuration's locale.
            return String.format(resources.getConfiguration().locale, format,
                    Integer.parseInt(String.valueOf(charSequence)));
        }
        catch (NumberFormatException ex) {
            return null;
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeModel)) {
            return false;
        }
        TimeModel that = (TimeModel)o;
        // period is not compared, and hashCode below hashes the same four fields, so equals and
        // hashCode agree.
        return this.hour == that.hour && this.minute == that.minute && this.format == that.format && this.selection == that.selection;
    }

    public final int getHourForDisplay() {
        if (this.format == 1) {
            return this.hour % 24;
        }
        // Twelve-hour display: hours 0 and 12 show as 12, 15 in period 1 shows as 3, and 9 in
        // period 0 stays 9.
        final int n = 12;
        final int n2 = this.hour % n;
        if (n2 == 0) {
            return n;
        }
        if (this.period == 1) {
            return this.hour - n;
        }
        return this.hour;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.format, this.hour, this.minute, this.selection });
    }

    public final void setHour(int hour) {
        if (hour >= 12) {
            this.period = 1;
        }
        else {
            this.period = 0;
        }
        this.hour = hour;
    }

    public final void setHourForDisplay(int hour) {
        if (this.format == 1) {
            this.hour = hour;
            return;
        }
        // Maps a display hour back to 24-hour form using the current period: 12 in period 0
        // becomes 0, and 3 in period 1 becomes 15.
        this.hour = hour % 12 + ((this.period == 1) ? 12 : 0);
    }

    public final void setPeriod(int period) {
        // Switching period moves the hour by 12 across noon: 9 set to period 1 becomes 21, and 21
        // set to period 0 becomes 9.
        if (period == this.period) {
            return;
        }
        this.period = period;
        final int hour = this.hour;
        if (hour < 12) {
            if (period == 1) {
                this.hour = hour + 12;
            }
        }
        else {
            if (period == 0) {
                this.hour = hour - 12;
            }
        }
    }

    public final void setMinute(int minute) {
        // Values of 60 and above wrap, so 75 is stored as 15; a negative value stays negative
        // under %.
        this.minute = minute % 60;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.selection);
        parcel.writeInt(this.format);
    }

    public TimeModel(int format) {
        // Starts at hour 0, minute 0, with selection 10.
        this(0, 0, 10, format);
    }
}
