/*
 * Parcelable triple of strings. keyId and keyName pass through Preconditions3.checkString, while
 * keyValue is stored unchecked. Equality and hash use all three fields null-tolerantly, so equal
 * triples hash alike. writeToParcel writes them as fields 2, 3 and 4 inside an object header, and
 * CREATOR reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class ParcelableKeyTriple extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableKeyTriple> CREATOR = new ConnectionInfoCreator();
    public final String keyId;
    public final String keyName;
    public final String keyValue;

    public ParcelableKeyTriple(String keyId, String keyName, String keyValue) {
        Preconditions3.checkString(keyId);
        this.keyId = keyId;
        Preconditions3.checkString(keyName);
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ParcelableKeyTriple)) {
            return false;
        }
        ParcelableKeyTriple other2 = (ParcelableKeyTriple) other;
        return Objects.equals(keyId, other2.keyId) && Objects.equals(keyName, other2.keyName) && Objects.equals(keyValue, other2.keyValue);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{keyId, keyName, keyValue});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns the start position that finishObject needs to close the header.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, keyId);
        ParcelWriter.writeString(parcel, 3, keyName);
        ParcelWriter.writeString(parcel, 4, keyValue);
        ParcelWriter.finishObject(parcel, start);
    }
}
