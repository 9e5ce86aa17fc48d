/*
 * Parcelable holder of a nested config, two flags, two int arrays and a count. writeToParcel
 * writes them as one headed block with field ids 1 to 6 in declaration order. CREATOR, a
 * ParcelableSettingsCreator, rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings extends BaseParcelable {

    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelableSettingsCreator();

    public final NestedConfig inner;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final int[] firstValues;
    public final int count;
    public final int[] secondValues;

    public ParcelableSettings(NestedConfig inner, boolean primaryFlag, boolean secondaryFlag, int[] firstValues, int count, int[] secondValues) {
        this.inner = inner;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.firstValues = firstValues;
        this.count = count;
        this.secondValues = secondValues;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be handed to finishHeader after the last field to close the
        // block, so every field write has to stay between the two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // The incoming flags pass through to the nested parcelable's own write.
        ParcelWriter.writeParcelable(parcel, 1, this.inner, flags);
        ParcelWriter.writeBoolean(parcel, 2, this.primaryFlag);
        ParcelWriter.writeBoolean(parcel, 3, this.secondaryFlag);
        // Both int arrays are written as given; the count is written separately as field 5 and is
        // not derived from either array.
        ParcelWriter.writeIntArray(parcel, 4, this.firstValues);
        ParcelWriter.writeInt(parcel, 5, this.count);
        ParcelWriter.writeIntArray(parcel, 6, this.secondValues);
        ParcelWriter.finishHeader(parcel, header);
    }
}
