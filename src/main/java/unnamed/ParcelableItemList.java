package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper around a list of items.
 */
public final class ParcelableItemList extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new ParcelableItemListCreator();

    /**
     * May be null; writeToParcel then writes an empty list.
     */
    public final ArrayList items;

    public ParcelableItemList(ArrayList items) {
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginHeader returns the start position that endHeader needs to close this object's
        // section.
        final int s = ParcelWriter.beginHeader(dest, 20293);
        final List rp = items;
        // A missing list is written as an empty one.
        ParcelWriter.writeList(dest, (rp == null ? ArrayImmutableList.EMPTY : rp), 1);
        ParcelWriter.endHeader(dest, s);
    }

}
