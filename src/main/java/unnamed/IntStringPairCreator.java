/*
 * Parcelable creator that rebuilds an IntStringPair from tagged fields in a length-delimited
 * parcel body; absent fields keep status 0 and a null message.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable CREATOR for {@link IntStringPair}. */
public final class IntStringPairCreator implements Parcelable.Creator<IntStringPair> {
    @Override public final IntStringPair createFromParcel(Parcel in) {
        int bodyEnd = ParcelReader.validateObjectHeader(in);
        int status = 0;
        String message = null;
        while (in.dataPosition() < bodyEnd) {
            int header = in.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; 1 is the
            // status, 2 the message, and others are skipped.
            switch ((char) header) {
                case 1: status = ParcelReader.readInt(in, header); break;
                case 2: message = ParcelReader.createString(in, header); break;
                default: ParcelReader.skipUnknownField(in, header); break;
            }
        }
        ParcelReader.ensureAtEnd(in, bodyEnd);
        return new IntStringPair(status, message);
    }

    @Override public final IntStringPair[] newArray(int size) { return new IntStringPair[size]; }
}
