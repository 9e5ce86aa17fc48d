/*
 * Parcelable description of a credential: a type parsed from a string, a required id byte array
 * and an optional transports list. Equality compares ids by content and treats transports as sets,
 * ignoring order. hashCode uses the same set view, so equal descriptors hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class CredentialDescriptor extends BaseParcelable {

    public static final Parcelable.Creator<CredentialDescriptor> CREATOR;
    public final CredentialType type;
    public final byte[] id;
    public final ArrayList transports;

    static {
        ImmutableListFactory.create(2, DescriptorConstants.FIRST_VALUE, DescriptorConstants.SECOND_VALUE);
        CREATOR = new CredentialDescriptorCreator();
    }

    public CredentialDescriptor(String typeStr, byte[] id, ArrayList transports) {
        Preconditions5.checkNotNull(typeStr);
        try {
            // If parsing fails, the error is reported and throw null raises a
            // NullPointerException, so no descriptor is built for an unknown type.
            this.type = CredentialType.fromString(typeStr);
        } catch (CredentialTypeException e) {
            ErrorReporter5.report(e);
            throw null;
        }
        Preconditions5.checkNotNull(id);
        this.id = id;
        this.transports = transports;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialDescriptor)) {
            return false;
        }
        CredentialDescriptor credentialDescriptor = (CredentialDescriptor) obj;
        if (this.type.equals(credentialDescriptor.type) && Arrays.equals(this.id, credentialDescriptor.id)) {
            List list = this.transports;
            List list2 = credentialDescriptor.transports;
            // Both transport lists null counts as equal; one null and one non-null does not.
            if (list != null || list2 != null) {
                if (list != null) {
                    if (list2 == null) {
                        return false;
                    }
                    // Mutual containsAll ignores order and duplicates, so [a, b] equals [b, a, b].
                    if (!list.containsAll(list2) || !list2.containsAll(list)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        ArrayList arrayList = this.transports;
        // Hashing a HashSet of the transports keeps the hash consistent with the order-insensitive
        // equals.
        return Arrays.hashCode(new Object[]{this.type, Integer.valueOf(Arrays.hashCode(this.id)), arrayList == null ? null : new HashSet(arrayList)});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns a position that finishHeader uses to close the block; the fields are
        // written as numbers 2, 3 and 4.
        int u = ParcelWriter.beginHeader(parcel, 20293);
        this.type.getClass();
        // The type is written as a fixed literal rather than read from type; the getClass above
        // only null-checks type.
        ParcelWriter.writeString(parcel, 2, "public-key");
        ParcelWriter.writeByteArray(parcel, 3, this.id);
        ParcelWriter.writeList(parcel, this.transports, 4);
        ParcelWriter.finishHeader(parcel, u);
    }
}
