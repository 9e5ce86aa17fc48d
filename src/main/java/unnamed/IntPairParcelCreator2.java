/*
 * Reads two ints from the parcel and passes them in read order to IntPair.create, since Java
 * evaluates arguments left to right; newArray builds a typed IntPair array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPairParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return IntPair.create(parcel.readInt(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntPair[size];
    }
}
