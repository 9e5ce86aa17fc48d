/*
 * Immutable parcelable holding four strings, a count and two flags, written field by field under
 * numbered ids between a header begin and finish.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelPayload extends BaseParcelable {
    public static final Parcelable.Creator<SafeParcelPayload> CREATOR = new SafeParcelPayloadCreator();
    public final String title;
    public final String subtitle;
    public final String url;
    public final String description;
    public final int count;
    public final boolean enabled;
    public final boolean visible;

    public SafeParcelPayload(int i, String str, String str2, String str3, String str4, boolean z, boolean z2) {
        this.title = str;
        this.subtitle = str2;
        this.url = str3;
        this.description = str4;
        this.count = i;
        this.enabled = z;
        this.visible = z2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The offset returned here must reach finishHeader after the last field, so every field
        // write belongs between these two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.title);
        ParcelWriter.writeString(parcel, 2, this.subtitle);
        ParcelWriter.writeString(parcel, 3, this.url);
        // Ids follow this order, not the constructor's: enabled is 4, count 5 and description 6,
        // so a reader must match fields by id rather than by argument position.
        ParcelWriter.writeBoolean(parcel, 4, this.enabled);
        ParcelWriter.writeInt(parcel, 5, this.count);
        ParcelWriter.writeString(parcel, 6, this.description);
        ParcelWriter.writeBoolean(parcel, 7, this.visible);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
