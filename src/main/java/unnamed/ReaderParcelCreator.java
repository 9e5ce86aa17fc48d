/*
 * Parcelable creator that builds a BundleData by passing the parcel to its constructor, and
 * creates BundleData arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReaderParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new BundleData(parcel);
    }

    public final Object[] newArray(int i) {
        return new BundleData[i];
    }
}
