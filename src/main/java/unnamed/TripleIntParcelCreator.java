/*
 * Passes the whole parcel to the TripleIntParcelable constructor, which does the reading; newArray
 * builds a typed TripleIntParcelable array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TripleIntParcelable(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TripleIntParcelable[size];
    }
}
