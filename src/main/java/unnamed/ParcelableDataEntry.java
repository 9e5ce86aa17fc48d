/*
 * Immutable keyed entry with label, value, tag, flag, count and item list, written to a Parcel as
 * numbered fields inside a header and rebuilt through SessionInfoCreator. Equality and hashing use
 * key, label, tag, enabled, count and items but leave out value, so two entries that differ only
 * in value are equal and share a hash code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public final class ParcelableDataEntry extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableDataEntry> CREATOR = new SessionInfoCreator();
    public final String key;
    public final String label;
    public final String value;
    public final String tag;
    public final boolean enabled;
    public final int count;
    public final ArrayList items;

    public ParcelableDataEntry(String key, String label, String value, String tag, boolean enabled, int count, ArrayList items) {
        // Only the key is checked; the other fields are stored as given, and items keeps the
        // caller's list reference.
        Preconditions5.checkNotEmpty(key);
        this.key = key;
        this.label = label;
        this.value = value;
        this.tag = tag;
        this.enabled = enabled;
        this.count = count;
        this.items = items;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ParcelableDataEntry) {
            ParcelableDataEntry compare = (ParcelableDataEntry) other;
            return Objects.equals(this.key, compare.key) &&
                    Objects.equals(this.tag, compare.tag) &&
                    Objects.equals(this.label, compare.label) &&
                    Objects.equals(Boolean.valueOf(this.enabled), compare.enabled) &&
                    this.count == compare.count &&
                    Objects.equals(this.items, compare.items);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key, this.label, this.tag,
                Boolean.valueOf(this.enabled),
                Integer.valueOf(this.count),
                this.items);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the start position that finishHeader needs, so the two calls must
        // enclose every field write.
        int start = ParcelWriter.beginHeader(parcel, 20293);

        ParcelWriter.writeString(parcel, 1, this.key);
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.writeString(parcel, 3, this.value);

        ParcelWriter.writeString(parcel, 4, this.tag);

        ParcelWriter.writeBoolean(parcel, 5, this.enabled);

        ParcelWriter.writeInt(parcel, 6, this.count);

        // Field numbers run 1 to 7; unlike the other writers, writeList takes its field number
        // after the list.
        ParcelWriter.writeList(parcel, this.items, 7);

        ParcelWriter.finishHeader(parcel, start);
    }
}
