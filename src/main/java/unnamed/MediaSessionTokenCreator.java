/*
 * Parcelable creator that rebuilds a MediaSessionCompat.Token from one nested Parcelable, read
 * with a null class loader, and makes typed Token arrays for newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Parcelable parcelable = in.readParcelable((ClassLoader)null);
        return new MediaSessionCompat.Token(parcelable, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaSessionCompat.Token[size];
    }
}
