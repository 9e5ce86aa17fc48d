/*
 * Parcelable wrapper around one non-null PendingIntent, compared and hashed by that intent alone.
 * writeToParcel writes the intent as field 1 inside a header that ParcelWriter opens and closes,
 * and CREATOR rebuilds instances.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class PendingIntentParcelable3 extends BaseParcelable {
    public final PendingIntent pendingIntent;

    public static final Parcelable.Creator<PendingIntentParcelable3> CREATOR = new PendingIntentParcelable3Creator();

    public PendingIntentParcelable3(PendingIntent pendingIntent) {
        Preconditions5.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PendingIntentParcelable3)) {
            return false;
        }
        PendingIntentParcelable3 pendingIntentParcelable = (PendingIntentParcelable3) o;
        return Objects.equals(this.pendingIntent, pendingIntentParcelable.pendingIntent);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(pendingIntent);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishHeader needs the position returned by beginHeader to close this object's section.
        int position = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, pendingIntent, flags);
        ParcelWriter.finishHeader(dest, position);
    }
}
