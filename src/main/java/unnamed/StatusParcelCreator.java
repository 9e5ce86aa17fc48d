package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a header-delimited parcel. Field 1 is the int and field 2 the ByteArrayParcelable. Missing
 * fields stay 0 and null.
 */
public final class StatusParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        int i = 0;
        ByteArrayParcelable byteArrayParcelable = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits of the field header, which hold the field id.
            char c = (char) readInt;
            if (c == 1) {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c != 2) {
                // Unknown fields are skipped, not rejected.
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                byteArrayParcelable = (ByteArrayParcelable) ParcelReader.readParcelable(parcel, readInt, ByteArrayParcelable.CREATOR);
            }
        }
        ParcelReader.finish(parcel, readHeader);
        return new StreamInfo(i, byteArrayParcelable);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StreamInfo[i];
    }
}
