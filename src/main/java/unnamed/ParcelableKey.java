/*
 * Parcelable value object that wraps one string key, checked by Preconditions5 when it is built.
 * Equality and hashCode both depend only on the key, so they stay consistent. writeToParcel writes
 * the key as field 2 between an object header and its closing call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableKey extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableKey> CREATOR = new ParcelableKeyCreator();
    public final String key;

    public ParcelableKey(String str) {
        Preconditions5.requireValue(str);
        this.key = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableKey)) {
            return false;
        }
        ParcelableKey parcelableKey = (ParcelableKey) obj;
        if (!this.key.equals(parcelableKey.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.key);
        // Must be given the position returned by beginObjectHeader so that the header written
        // there can be completed.
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
