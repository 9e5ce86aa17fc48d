package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreatorImpl implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        String fName = null;
        int fSize = ParcelReader.readHeader(parcel);
        long fPort = -1L;
        boolean isLegacyCakeServiceRequest = false;

        int fVersion = 0;
        while (parcel.dataPosition() < fSize) {
            int type = parcel.readInt();
            switch ((char) type) {
                case '\u0001' -> fName = ParcelReader.readString(parcel, type);
                case '\u0002' -> fVersion = ParcelReader.readInt(parcel, type);
                case '\u0003' -> fPort = ParcelReader.readLong(parcel, type);
                case '\u0004' -> isLegacyCakeServiceRequest = ParcelReader.readBoolean(parcel, type);
                default -> ParcelReader.skipField(parcel, type);
            }
        }
        ParcelReader.ensureAtEnd(parcel, fSize);
        return new Feature(fName, fVersion, fPort, isLegacyCakeServiceRequest);
    }

    public final Object[] newArray (int size) {
        return new Feature[size];
    }
}
