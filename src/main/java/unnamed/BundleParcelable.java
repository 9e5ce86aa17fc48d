/*
 * Wraps a Bundle so it can cross a Parcel: writeToParcel opens an object header, stores the bundle
 * as field 2, then closes the header, and CREATOR rebuilds instances.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new BundleParcelableCreator();
    public final Bundle bundle;
    public ValueMap resultHolder;

    public BundleParcelable(Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The position returned here is handed to finishObjectHeader, which closes the object
        // begun by this call.
        int u = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, bundle);
        ParcelWriter.finishObjectHeader(parcel, u);
    }
}
