package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UvParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header;
        int first = 0;
        int second = 0;
        int third = 0;

        int end = ParcelReader.readHeader(parcel);
        while (true) {
            if (parcel.dataPosition() >= end) {
                break;
            }
            header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    if (fieldId != '\u0003') {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        third = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    second = ParcelReader.readInt(parcel, header);
                }
            } else {
                first = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureEnd(parcel, end);
        return new UvValue(first, second, third);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new UvValue[n];
    }
}
