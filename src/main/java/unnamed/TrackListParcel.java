package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel format uses fields 2 to 8. TrackListCreator must read the same field numbers and types.
 */
public final class TrackListParcel extends BaseParcelable {
    public static final Parcelable.Creator<TrackListParcel> CREATOR = new TrackListCreator();
    public final Track[] tracks;
    public final Link primaryLink;
    public final Link secondaryLink;
    public final String label;
    public final float ratio;
    public final String description;
    public final boolean enabled;

    public TrackListParcel(Track[] trackArr, Link primaryLink, Link secondaryLink, String label, float ratio, String description, boolean enabled) {
        this.tracks = trackArr;
        this.primaryLink = primaryLink;
        this.secondaryLink = secondaryLink;
        this.label = label;
        this.ratio = ratio;
        this.description = description;
        this.enabled = enabled;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Renumbering or retyping a field breaks reading of parcels written by this code.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // The flags i are passed on to the nested tracks and links.
        ParcelWriter.writeTypedArray(parcel, 2, this.tracks, i);
        ParcelWriter.writeParcelable(parcel, 3, this.primaryLink, i);
        ParcelWriter.writeParcelable(parcel, 4, this.secondaryLink, i);
        ParcelWriter.writeString(parcel, 5, this.label);
        ParcelWriter.writeFloat(parcel, 6, this.ratio);
        ParcelWriter.writeString(parcel, 7, this.description);
        ParcelWriter.writeBoolean(parcel, 8, this.enabled);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
