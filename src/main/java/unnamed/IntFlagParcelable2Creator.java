package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntFlagParcelable2Creator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int code = 0;
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids as IntFlagParcelable2.writeToParcel writes them: 1 is the code, 2 the flag.
            char fieldId = (char) header;
            if (fieldId == 1) {
                code = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                enabled = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntFlagParcelable2(code, enabled);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntFlagParcelable2[i];
    }
}
