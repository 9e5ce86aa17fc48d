/*
 * Parcelable creator that rebuilds a StatusInfo from a parcel: it reads the object header to learn
 * the end offset, then loops over tagged fields until that offset, taking an int from field 2 and
 * an AppTheme from field 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.AppTheme;

public final class AppThemeDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        AppTheme appTheme = null;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int as the field id. Unknown ids
            // are skipped instead of failing, and fields that never appear stay 0 and null.
            switch ((char) readInt) {
                case 2:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    appTheme = (AppTheme) ParcelReader.createParcelable(parcel, readInt, AppTheme.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, x);
        return new StatusInfo(i, appTheme);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusInfo[i];
    }
}
