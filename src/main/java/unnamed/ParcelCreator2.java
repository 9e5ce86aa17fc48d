/*
 * Parcelable creator that reads one string and converts it with yz.a; newArray allocates yz
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = parcel.readString();
        try {
            // Lets the compiler accept the catch of xz below
            if (false) {
                throw (xz) null;
            }
            return yz.a(value);
        } catch (xz e) {
            // Conversion failures go to rw6.a, and the parcel then yields null.
            rw6.a(e);
            return null;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new yz[size];
    }
}
