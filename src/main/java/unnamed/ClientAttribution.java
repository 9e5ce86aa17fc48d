package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Parcelable client identity that may be chained to one parent identity.
 */
public final class ClientAttribution extends AbstractParcelable {
    public static final Parcelable.Creator<ClientAttribution> CREATOR = new ClientAttributionCreator();
    public final int uid;
    public final String packageName;
    public final String attributionTag;
    public final String featureId; // taken from next when null
    public final ClientAttribution next;
    public final ReadOnlyList tags; // taken from next when null

    static {
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    /**
     * Only one level of chaining is allowed: next must have no next of its own. A null featureId
     * or null tags is taken from next, and any null tag element stops construction.
     */
    public ClientAttribution(int uid, String packageName, String attributionTag, String featureId, ArrayList tags, ClientAttribution next) {
        // only one level of chaining is allowed
        boolean valid = next == null || next.next == null;
        if (!valid) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        this.uid = uid;
        this.packageName = packageName;
        this.attributionTag = attributionTag;
        // Null takes next's featureId, and stays null when there is no next.
        this.featureId = featureId == null ? next != null ? next.featureId : null : featureId;
        AbstractCollection collection = tags;
        if (collection == null) {
            // Only a null list inherits; an explicitly passed empty list stays empty and does not
            // fall back to next's tags.
            collection = next != null ? next.tags : null;
            if (collection == null) {
                collection = ArrayReadOnlyList.EMPTY;
            }
        }
        Object[] elements = collection.toArray();
        for (int index = 0; index < elements.length; index++) {
            if (elements[index] == null) {
                // The builder is sized for the 9 characters of "at index " plus the digits, e.g.
                // index 12 gives 11.
                int digits = String.valueOf(index).length();
                NullChecks.fail(StringBuilders.concat(index, "at index ", new StringBuilder(digits + 9)));
                throw null;
            }
        }
        // Every empty result shares the single EMPTY instance.
        this.tags = elements.length == 0 ? ArrayReadOnlyList.EMPTY : new ArrayReadOnlyList(elements.length, elements);
        this.next = next;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClientAttribution) {
            ClientAttribution clientAttribution = (ClientAttribution) obj;
            int otherUid = clientAttribution.uid;
            // Tags take part in equality even though hashCode leaves them out.
            if (this.uid == otherUid && Equality.areEqual(this.packageName, clientAttribution.packageName) && Equality.areEqual(this.attributionTag, clientAttribution.attributionTag) && Equality.areEqual(this.featureId, clientAttribution.featureId) && Equality.areEqual(this.next, clientAttribution.next) && this.tags.equals(clientAttribution.tags)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tags are left out of the hash.
     */
    @Override
    public final int hashCode() {
        // Objects that differ only in tags hash alike, which is allowed, and equals still tells
        // them apart.
        return Objects.hash(Integer.valueOf(this.uid), this.packageName, this.attributionTag, this.featureId, this.next);
    }

    @Override
    public final String toString() {
        // The 18 extra characters are only a sizing hint; the builder grows if needed.
        int baseLength = this.packageName.length() + 18;
        String tag = this.attributionTag;
        int capacity = baseLength + (tag != null ? tag.length() : 0);
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(this.uid);
        sb.append("/");
        sb.append(this.packageName);
        if (tag != null) {
            sb.append("[");
            // A tag that starts with the package name is shortened, e.g. uid 1000, package "a.b",
            // tag "a.b.x" gives "1000/a.b[.x]".
            if (StringMatching.startsWith(tag, this.packageName, false)) {
                sb.append(tag, this.packageName.length(), tag.length());
            } else {
                sb.append(tag);
            }
            sb.append("]");
        }
        String feature = this.featureId;
        if (feature != null) {
            sb.append("/");
            // Only the hex hash of featureId is printed, never its text.
            sb.append(Integer.toHexString(feature.hashCode()));
        }
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers 1, 3, 4, 6, 7 and 8 must match the reading side. Numbers 2 and 5 are not
        // written.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.uid);
        ParcelWriter.writeString(parcel, 3, this.packageName);
        ParcelWriter.writeString(parcel, 4, this.attributionTag);
        ParcelWriter.writeString(parcel, 6, this.featureId);
        // Nesting stays bounded because the constructor allows only one level of next.
        ParcelWriter.writeParcelable(parcel, 7, this.next, flags);
        ParcelWriter.writeList(parcel, this.tags, 8);
        ParcelWriter.finishObject(parcel, header);
    }
}
