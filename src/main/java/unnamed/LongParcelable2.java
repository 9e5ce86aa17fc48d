/*
 * Parcelable holder for a single long, compared and hashed by that value alone. writeToParcel
 * writes it as field 1 inside a header block, passing finishHeader the position returned by
 * beginHeader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongParcelable2 extends BaseParcelable {
    public static final Parcelable.Creator<LongParcelable2> CREATOR = new LongParcelable2Creator();
    public final long value;

    public LongParcelable2(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LongParcelable2)) {
            return false;
        }
        return value == ((LongParcelable2) obj).value;
    }

    @Override
    public final int hashCode() {
        // Hashing through a one-element array makes the result equal Arrays.hashCode of the boxed
        // long.
        return Arrays.hashCode(new Object[]{Long.valueOf(value)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Field number 1 is what identifies this value within the header block.
        ParcelWriter.writeLong(parcel, 1, value);
        ParcelWriter.finishHeader(parcel, header);
    }
}
