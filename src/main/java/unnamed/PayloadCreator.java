package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte[] payloadBytes = null;
        String ownerPackageName = null;
        String attributionTag = null;
        String featureName = null;
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    payloadBytes = ParcelReader.readByteArray(parcel, readInt);
                    break;
                case '\u0003':
                    ownerPackageName = ParcelReader.readString(parcel, readInt);
                    break;
                case '\u0004':
                    attributionTag = ParcelReader.readString(parcel, readInt);
                    break;
                case '\u0005':
                    featureName = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new KeyedPayload(ownerPackageName, attributionTag, featureName, payloadBytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new KeyedPayload[i];
    }
}
