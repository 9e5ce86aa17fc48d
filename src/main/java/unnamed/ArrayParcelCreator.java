package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ArrayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ParcelItem[] items = null;
        int value = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case '\u0004': {
                    items = (ParcelItem[]) ParcelReader.createTypedArray(parcel, header, ParcelItem.CREATOR);
                    break;
                }
                case '\u0003': {
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case '\u0002': {
                    value = ParcelReader.readInt(parcel, header);
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SettingsInfo(value, flag, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SettingsInfo[size];
    }
}
