/*
 * Parcelable creator that rebuilds MediaMetadataCompat objects from a Parcel and allocates typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaMetadataCreator implements Parcelable.Creator {
     @Override
     public final Object createFromParcel(Parcel in) {
        return new MediaMetadataCompat(in);
    }
    @Override
    public final Object[] newArray(int size) {
        return new MediaMetadataCompat[size];
    }
}
