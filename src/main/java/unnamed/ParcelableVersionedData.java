/*
 * Parcelable carrying a version code and a Channel2 detail, written as a header-delimited block
 * with the version as field 2 and the detail as field 3; CREATOR is a PairCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableVersionedData extends BaseParcelable {

    public static final Parcelable.Creator<ParcelableVersionedData> CREATOR;
    public final int versionCode;
    public final Channel2 details;

    static {
        {
            CREATOR = new PairCreator();
        }
    }

    public ParcelableVersionedData(int versionCode, Channel2 details) {
        this.versionCode = versionCode;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel parcelDest, int toBeWritten) {
        // beginHeader returns the block's start position, which endHeader needs to close the
        // block, so each begin must be paired with an end on the same parcel.
        int startPosition = ParcelWriter.beginHeader(parcelDest, 20293);
        ParcelWriter.writeInt(parcelDest, 2, this.versionCode);
        // The write flags pass through so the nested parcelable is written with the same flags.
        ParcelWriter.writeParcelable(parcelDest, 3, this.details, toBeWritten);
        ParcelWriter.endHeader(parcelDest, startPosition);
    }
}
