/*
 * Parcelable value holding an int count and a boolean flag, written as a field-tagged object so
 * that CREATOR, an IntFlagParcelableCreator, can read it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntFlagParcelable extends AbstractParcelable {
    public static final Parcelable.Creator<IntFlagParcelable> CREATOR = new IntFlagParcelableCreator();
    public final int count;
    public final boolean enabled;

    public IntFlagParcelable(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by beginObjectHeader must be handed to finishObjectHeader to close
        // the object after field ids 2 (count) and 3 (enabled) are written.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.count);
        ParcelWriter.writeBoolean(parcel, 3, this.enabled);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
