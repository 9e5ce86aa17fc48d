/*
 * Rebuilds a ParceledEntry from a parcel of id-tagged fields. validateHeader gives the end
 * position, and each header read before it is routed by id to the matching reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParceledEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Fields not present in the parcel keep these defaults: null strings and list, false and
        // 0.
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        ArrayList items = null;
        boolean flag = false;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id. Ids 1 to 4
            // are strings, 5 a boolean, 6 an int and 7 a list of ParceledEntryItem.
            switch ((char) header) {
                case 1 -> first = ParcelReader.readString(parcel, header);
                case 2 -> second = ParcelReader.readString(parcel, header);
                case 3 -> third = ParcelReader.readString(parcel, header);
                case 4 -> fourth = ParcelReader.readString(parcel, header);
                case 5 -> flag = ParcelReader.readBoolean(parcel, header);
                case 6 -> count = ParcelReader.readInt(parcel, header);
                case 7 -> items = ParcelReader.readTypedList(parcel, header, ParceledEntryItem.CREATOR);
                // Unknown ids are skipped, so a parcel that carries extra fields still reads.
                default -> ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParceledEntry(first, second, third, fourth, flag, count, items);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParceledEntry[i];
    }
}
