/*
 * Immutable parcelable holding a boolean and an int, written to a parcel as fields 1 and 2 inside
 * one framed block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding a flag and a count.
 */
public final class BooleanIntParcelable extends BaseParcelable {

    public final static Parcelable.Creator<BooleanIntParcelable> CREATOR = new BooleanIntParcelableCreator();

    public final boolean flag;
    public final int count;

    public BooleanIntParcelable(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by begin must be passed to end after both fields are written, so
        // the block can be closed around them.
        int start = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 1, flag);
        ParcelWriter.writeInt(parcel, 2, count);
        ParcelWriter.end(parcel, start);
    }
}
