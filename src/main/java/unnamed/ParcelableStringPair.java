/*
 * Parcelable pair of two strings, written as fields 1 and 2 inside an object header. CREATOR
 * handles reading them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringPair extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new ParcelableStringPairCreator();
    public final String first;
    public final String second;

    public ParcelableStringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must be passed to finishObjectHeader, so every field has to be
        // written between these two calls.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.first);
        ParcelWriter.writeString(parcel, 2, this.second);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
