package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class WzParcelCreator implements Parcelable.Creator {

    @Override public final Object createFromParcel(Parcel parcel) {
        // headerPos is the end position of this object's data, and fields are read until the
        // parcel reaches it.
        int headerPos = ParcelReader.readHeader(parcel);
        byte[] data = null;
        // Fields absent from the parcel keep these defaults: null bytes and zero ints.
        int adsReferrer = 0;
        int responseCode = 0;
        while (parcel.dataPosition() < headerPos) {
            int field = parcel.readInt();
            // The field id is held in the low 16 bits of the header.
            switch (field & 0xFFFF) {
                case 1:
                    adsReferrer = ParcelReader.readIntField(parcel, field);
                    break;
                case 2:
                    data = ParcelReader.readBytesField(parcel, field);
                    break;
                case 3:
                    responseCode = ParcelReader.readIntField(parcel, field);
                    break;
                default:
                    // Unknown field ids are skipped, so parcels with extra fields still parse.
                    ParcelReader.skipField(parcel, field);
                    break;
            }
        }
        ParcelReader.finishRead(parcel, headerPos);
        return new ads_mobile_sdk.wz2(data, adsReferrer, responseCode);
    }

    @Override public final Object[] newArray(int size) {
        return new ads_mobile_sdk.wz2[size];
    }
}
