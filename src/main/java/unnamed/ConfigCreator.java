/*
 * Parcelable creator that rebuilds a ConfigData by reading tagged fields until the header's end
 * position: field 2 is a Channel2, fields 3–5 are ints, and unknown fields are skipped. Absent
 * fields stay null or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        int value3 = 0, value4 = 0, value5 = 0;
        Channel2 chan = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, which carry the field id.
            switch ((char) header) {
                case 2 -> chan = (Channel2) ParcelReader.readParcelable(parcel, header, Channel2.CREATOR);
                case 3 -> value3 = ParcelReader.readInt(parcel, header);
                case 4 -> value4 = ParcelReader.readInt(parcel, header);
                case 5 -> value5 = ParcelReader.readInt(parcel, header);
                default -> ParcelReader.skip(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the header's end position.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConfigData(chan, value3, value4, value5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigData[size];
    }
}
