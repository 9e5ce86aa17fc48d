/*
 * An immutable parcelable pair of an int code and a string label. Equality compares both fields,
 * and a null label equals only null. The hash uses just the code, which stays consistent with
 * equals.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class IntStringPair extends BaseParcelable {
    public static final Parcelable.Creator<IntStringPair> CREATOR = new IntStringPairCreator();
    public final int code;
    public final String label;

    public IntStringPair(int i, String str) {
        this.code = i;
        this.label = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntStringPair)) {
            return false;
        }
        IntStringPair intStringPair = (IntStringPair) obj;
        return intStringPair.code == this.code && Objects.equals(intStringPair.label, this.label);
    }

    @Override
    public final int hashCode() {
        // Pairs with the same code but different labels share a hash.
        return this.code;
    }

    @Override
    public final String toString() {
        // For example, code 5 with label "ok" gives "5:ok", and a null label prints "5:null".
        return this.code + ":" + this.label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header returned by begin must be handed to end after both fields are written, under
        // ids 1 and 2.
        int header = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.code);
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.end(parcel, header);
    }
}
