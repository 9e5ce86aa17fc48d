package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long first = 0L;
        long second = 0L;
        long third = 0L;
        String string = null;
        String otherString = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case '\u0006': {
                    third = ParcelReader.readLong(parcel, header);
                    break;
                }
                case '\u0005': {
                    otherString = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\u0004': {
                    string = ParcelReader.createString(parcel, header);
                    break;
                }
                case '\u0003': {
                    second = ParcelReader.readLong(parcel, header);
                    break;
                }
                case '\u0002': {
                    first = ParcelReader.readLong(parcel, header);
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new CastSessionInfo(first, second, string, otherString, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CastSessionInfo[size];
    }
}
