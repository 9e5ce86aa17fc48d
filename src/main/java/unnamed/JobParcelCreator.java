/*
 * Rebuilds a JobResult from a Parcel written as a run of headered fields. ParcelReader checks the
 * object header and gives the end position. Field ids 1 and 2 are read as ints and id 3 as a byte
 * array; other ids are skipped. Finally the reader checks that reading stopped exactly at the end
 * position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class JobParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int second = 0;
        byte[] data = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        int first = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, while the full
            // header still goes to the reader calls.
            switch ((char) header) {
                case (char) 1:
                    first = ParcelReader.readInt(parcel, header);
                    break;
                case (char) 2:
                    second = ParcelReader.readInt(parcel, header);
                    break;
                case (char) 3:
                    data = ParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Fields that are absent keep their defaults: 0 for the ints and null for data.
        return new JobResult(first, second, data);
    }

    @Override
    public Object[] newArray(int i) {
        return new JobResult[i];
    }
}
