/*
 * Rebuilds a ParcelData from a SafeParcel stream by reading field headers until the end position
 * that readHeader returns.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iValidateObjectHeader = ParcelReader.readHeader(parcel);
        ParcelItem parcelItem = null;
        int iReadIntValue = 0;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int iValidateObjectHeader2 = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Id 2 holds the
            // int and id 3 the ParcelItem, and any other id is skipped. Absent fields stay 0 and
            // null, and a repeated id keeps its last value.
            char c2 = (char) iValidateObjectHeader2;
            if (c2 == 2) {
                iReadIntValue = ParcelReader.readIntValue(parcel, iValidateObjectHeader2);
            } else if (c2 != 3) {
                ParcelReader.skipField(parcel, iValidateObjectHeader2);
            } else {
                parcelItem = (ParcelItem) ParcelReader.readParcelable(parcel, iValidateObjectHeader2, ParcelItem.CREATOR);
            }
        }
        ParcelReader.finishHeader(parcel, iValidateObjectHeader);
        return new ParcelData(iReadIntValue, parcelItem);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelData[i];
    }
}
