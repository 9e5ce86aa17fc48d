package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleStringDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel data) {
        int i = ParcelReader.readHeader(data);
        String str = null;
        String str2 = null;
        String str3 = null;
        int k = 0;
        while (data.dataPosition() < i) {
            int j = data.readInt();
            char c = (char) j;
            if (c == '\u0001') {
                k = ParcelReader.readInt(data, j);
            } else if (c == '\u0002') {
                str = ParcelReader.readString(data, j);
            } else if (c == '\u0003') {
                str2 = ParcelReader.readString(data, j);
            } else if (c != '\u0004') {
                ParcelReader.skipField(data, j);
            } else {
                str3 = ParcelReader.readString(data, j);
            }
        }
        ParcelReader.checkEnd(data, i);
        return new TripleStringData(k, str, str2, str3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TripleStringData[size];
    }
}
