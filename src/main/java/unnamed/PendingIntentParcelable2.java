package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcelable2 extends BaseParcelable {
    public static final Parcelable.Creator<PendingIntentParcelable2> CREATOR = new PendingIntentCreator();
    public final PendingIntent pendingIntent;

    public PendingIntentParcelable2(PendingIntent pendingIntent) {
        // The intent is checked at construction, before it is stored.
        Preconditions5.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Field 1 holds the intent. The marker and the field number must match what
        // PendingIntentCreator reads.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, i);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
