/*
 * Parcelable wrapper around one boolean. Equality and the hash depend only on that flag.
 * writeToParcel writes the flag as field 1 between a header begin and a header finish.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableBoolean extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableBoolean> CREATOR = new BooleanParcelableCreator();
    public final boolean enabled;

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ParcelableBoolean)) {
            return false;
        }
        ParcelableBoolean that = (ParcelableBoolean) other;
        if (this.enabled != that.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array holding the flag, so equal flags give equal hashes, as equals
        // requires.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled)});
    }

    public ParcelableBoolean(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position goes to finishHeader after the fields are written, so every
        // field must be written between these two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 1, this.enabled);
        ParcelWriter.finishHeader(parcel, header);
    }
}
