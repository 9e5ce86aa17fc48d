/*
 * Parcelable wrapper around a list of items, written as field 1 of a header-delimited parcel.
 * Equality and hashing ignore order and duplicate counts, so lists holding the same distinct
 * elements count as equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class ItemListParcel extends BaseParcelable {
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ItemListParcelCreator();
    public final ArrayList items;

    public ItemListParcel(ArrayList arrayList) {
        // A null list is rejected at construction, so `equals` and `hashCode` can rely on it.
        Preconditions5.checkNotNull(arrayList);
        this.items = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ItemListParcel) {
            List list = ((ItemListParcel) obj).items;
            List list2 = this.items;
            // Containment both ways compares element sets only: [a, a, b] equals [b, a].
            if (list2.containsAll(list) && list.containsAll(list2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from a set of the elements, matching `equals`, which ignores order and
        // repeats.
        return Arrays.hashCode(new Object[]{new HashSet(this.items)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position returned here is needed by `endHeader` to write the final length.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeList(parcel, this.items, 1);
        ParcelWriter.endHeader(parcel, header);
    }
}
