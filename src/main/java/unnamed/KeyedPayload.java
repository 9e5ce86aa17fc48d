/*
 * Parcelable value holding a byte payload and three strings. The payload, primaryId and s must be
 * non-null, while secondaryId may be null. Equality compares the payload's contents rather than
 * its identity. writeToParcel writes the four fields under ids 2 to 5 inside one object header,
 * and CREATOR builds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class KeyedPayload extends BaseParcelable {
    public final byte[] payload;
    public final String primaryId;
    public final String secondaryId;
    public final String s;
    public static final Parcelable.Creator<KeyedPayload> CREATOR;
    
    static {
        CREATOR = new PayloadCreator();
    }
    
    public KeyedPayload(final String s, final String s2, final String s3, final byte[] array) {
        Preconditions5.checkNotNull(array);
        this.payload = array;
        Preconditions5.checkNotNull(s);
        this.primaryId = s;
        this.secondaryId = s2;
        Preconditions5.checkNotNull(s3);
        this.s = s3;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof KeyedPayload)) {
            return false;
        }
        final KeyedPayload keyedPayload = (KeyedPayload)o;
        // Arrays.equals compares bytes, so two instances with separate but equal payload arrays
        // are equal.
        return Arrays.equals(this.payload, keyedPayload.payload) && Objects.equals(this.primaryId, keyedPayload.primaryId) && Objects.equals(this.secondaryId, keyedPayload.secondaryId) && Objects.equals(this.s, keyedPayload.s);
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.payload, this.primaryId, this.secondaryId, this.s });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int u = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeByteArray(parcel, 2, this.payload);
        ParcelWriter.writeString(parcel, 3, this.primaryId);
        ParcelWriter.writeString(parcel, 4, this.secondaryId);
        ParcelWriter.writeString(parcel, 5, this.s);
        // finishObjectHeader closes the object using the position u returned by beginObjectHeader,
        // so the two calls must be paired around the field writes.
        ParcelWriter.finishObjectHeader(parcel, u);
    }
}
