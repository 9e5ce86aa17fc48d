/*
 * Rebuilds a TaggedValue from a parcel by reading field headers up to the end position returned by
 * readHeader. It keeps the last value seen for ids 1, 2 and 3 and skips any other id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String firstString = null;
        String secondString = null;
        Integer number = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, e.g. 0x00080003
            // selects case 3; the full header is still passed to the reader.
            switch ((char) header) {
                case 1:
                    firstString = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    secondString = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    number = ParcelReader.readInteger(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // Fields absent from the parcel stay null.
        return new TaggedValue(firstString, number, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TaggedValue[size];
    }
}
