/*
 * Parcelable carrying a version code and a list of items, written as one framed object with the
 * version as field 1 and the list as field 2. It is paired with ItemListParcelableCreator as its
 * CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemListParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ItemListParcelableCreator();
    public final int versionCode;
    public final ArrayList items;

    public ItemListParcelable(final int versionCode, final ArrayList items)
    {
        this.versionCode = versionCode;
        this.items = items;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n)
    {
        // The returned start position goes to finishObjectHeader to close the object after both
        // fields are written.
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeList(parcel, this.items, 2);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
