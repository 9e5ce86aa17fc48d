/*
 * Rebuilds a ByteArrayFlag from a parcel that holds a sequence of tagged fields. It reads headers
 * until the object's end position, stores field 1 as the boolean flag and field 2 as the byte
 * array, and skips every other id. A missing field leaves its default: a null array or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytesFlagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        byte[] bytes = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header, so the char cast drops the upper bits
            // before the id is compared.
            char fieldId = (char) header;
            if (fieldId == 1) {
                flag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                bytes = ParcelReader.readByteArray(parcel, header);
            }
        }
        // Runs after the loop so that a field that read past the end position is caught before the
        // object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ByteArrayFlag(bytes, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ByteArrayFlag[i];
    }
}
