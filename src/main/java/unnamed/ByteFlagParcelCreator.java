/*
 * Rebuilds a ByteFlagPayload from a safe-parcel by reading field headers up to the end position
 * that ParcelReader.x returns, and dispatching on each field id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteFlagParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.x(parcel);
        byte[] bytes = null;
        boolean flag = false;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header choose the field; a field that never appears leaves
            // bytes null or flag false.
            switch ((char) readInt) {
                case 1:
                    flag = ParcelReader.l(parcel, readInt);
                    break;
                case 2:
                    bytes = ParcelReader.b(parcel, readInt);
                    break;
                default:
                    ParcelReader.w(parcel, readInt);
                    break;
            }
        }
        ParcelReader.k(parcel, x);
        return new ByteFlagPayload(bytes, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ByteFlagPayload[i];
    }
}
