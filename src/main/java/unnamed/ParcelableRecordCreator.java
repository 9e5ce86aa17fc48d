/*
 * Rebuilds a ParcelableRecord from a parcel written as a header followed by tagged fields, reading
 * until the header's end position. Field ids with no match are skipped, and absent fields stay
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        int validatePosition = ParcelReader.readHeader(in);
        String string = null;
        Boolean bool = null;
        String string2 = null;
        String string3 = null;
        while (in.dataPosition() < validatePosition) {
            int readInt = in.readInt();
            // The field id is the low 16 bits of the field header, kept by the char cast; a header
            // whose low bits are 3 is read as the Boolean.
            switch ((char) readInt) {
                case 2:
                    string = ParcelReader.readString(in, readInt);
                    break;
                case 3:
                    bool = ParcelReader.readBoolean(in, readInt);
                    break;
                case 4:
                    string2 = ParcelReader.readString(in, readInt);
                    break;
                case 5:
                    string3 = ParcelReader.readString(in, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        ParcelReader.finishObject(in, validatePosition);
        return new ParcelableRecord(string, bool, string2, string3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Gives a typed ParcelableRecord array of the requested size.
        return new ParcelableRecord[size];
    }
}
