/*
 * Rebuilds a CompactIdentifier from a Parcel written as a sequence of tagged fields. readHeader
 * gives the end position, and the loop reads one field header at a time, choosing the case by the
 * header's low 16 bits. Fields 1 to 3 fill id, subId and containerId, unknown fields are skipped,
 * and absent ones stay zero.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CompactIdentifierCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int id = 0;
        short subId = 0;
        short containerId = 0;
        while (parcel.dataPosition() < end) {
            int fieldId = parcel.readInt();
            switch ((char) fieldId) {
                case 1:
                    id = ParcelReader.readInt(parcel, fieldId);
                    break;
                case 2:
                    // checkSize is passed 4 before the int is read. The value is then narrowed to
                    // short, which keeps only its low 16 bits, so 70000 becomes 4464.
                    ParcelReader.checkSize(parcel, fieldId, 4);
                    subId = (short) parcel.readInt();
                    break;
                case 3:
                    ParcelReader.checkSize(parcel, fieldId, 4);
                    containerId = (short) parcel.readInt();
                    break;
                default:
                    ParcelReader.skip(parcel, fieldId);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new CompactIdentifier(id, subId, containerId);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CompactIdentifier[i];
    }
}
