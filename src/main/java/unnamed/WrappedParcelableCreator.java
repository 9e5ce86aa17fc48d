/*
 * Parcelable creator that rebuilds a WrappedParcelable from a Parcel and allocates
 * WrappedParcelable arrays whose elements start as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;

public final class WrappedParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new WrappedParcelable(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WrappedParcelable[size];
    }
}
