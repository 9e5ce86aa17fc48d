/*
 * Parcelable record of two ints, an optional start and end time, and a mode. writeToParcel writes
 * them as fields 1 to 5 inside one header block, and CREATOR is the matching reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeRangeParcel extends AbstractParcelable {
    public static final Parcelable.Creator<TimeRangeParcel> CREATOR = new TimeRangeParcelCreator();
    public final Long endTime;
    public final int major;
    public final int minor;
    public final int mode;
    public final Long startTime;

    /**
     * Both Long times may be null; the fields are stored exactly as given.
     */
    public TimeRangeParcel(int major, int minor, Long startTime, Long endTime, int mode) {
        this.major = major;
        this.minor = minor;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mode = mode;
        if (startTime != null && endTime != null && endTime.longValue() != 0 && endTime.longValue() == 0) {
            ArgumentErrors.throwIllegal("Given Long is zero");
            throw null;
        }
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value from beginHeader must be handed back to endHeader to close this block, so
        // every field write has to sit between these two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.major);
        ParcelWriter.writeInt(parcel, 2, this.minor);
        // The fields are numbered 1 to 5, and the reader in TimeRangeParcelCreator is expected to
        // match these numbers rather than the write order.
        ParcelWriter.writeLong(parcel, 3, this.startTime);
        ParcelWriter.writeLong(parcel, 4, this.endTime);
        ParcelWriter.writeInt(parcel, 5, this.mode);
        ParcelWriter.endHeader(parcel, header);
    }
}
