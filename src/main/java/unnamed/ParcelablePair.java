/*
 * Parcelable holding two PairElement values. They are compared element by element with
 * JsonPatterns.equal and hashed with Objects.hash, and CREATOR supplies the Parcelable.Creator
 * that reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ParcelablePair extends BaseParcelable {

    public static final Parcelable.Creator<ParcelablePair> CREATOR = new ParcelablePairCreator();

    public final PairElement first;
    public final PairElement second;

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParcelablePair)) {
            return false;
        }
        ParcelablePair that = (ParcelablePair) other;

        return JsonPatterns.equal(this.first, that.first) && JsonPatterns.equal(this.second, that.second);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.first, this.second);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The position returned here must be passed to finishObjectHeader once every field is
        // written.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Ids 2 and 3 tag the first and second element in the parcel; flags are passed through
        // unchanged.
        ParcelWriter.writeParcelable(parcel, 2, this.first, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.second, flags);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public ParcelablePair(final PairElement first, final PairElement second) {
        this.first = first;
        this.second = second;
    }
}
