/*
 * Rebuilds a BcnData from a Parcel by reading a block of tagged fields that ends at the offset
 * given by readHeaderEnd. For each field the header int is read, and its low 16 bits, taken by the
 * char cast, pick which of six values it fills: tags 1 to 4 are ints, 5 a boolean and 6 a float.
 * Any other tag is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BcnCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults (0, false, 0.0f) in the constructed
        // BcnData.
        float floatValue = 0.0f;
        boolean flag = false;
        int first = 0;
        int second = 0;
        int third = 0;
        int fourth = 0;
        int end = ParcelReader.readHeaderEnd(parcel);
        // A tag that appears twice overwrites the value read earlier.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    first = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    second = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    third = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    fourth = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    floatValue = ParcelReader.readFloat(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureConsumed(parcel, end);
        BcnData data = new BcnData(first, second, third, fourth, flag, floatValue);
        return data;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of null slots for the caller to fill.
        return new BcnData[size];
    }
}
