/*
 * Carries an int code, two binders, a pending intent and a string across a Binder boundary as a
 * parcelable, writing each value as a field tagged with a numeric id.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderIntentParcel extends ParcelableBase {
    public static final Parcelable.Creator<BinderIntentParcel> CREATOR = new BinderIntentParcelCreator();
    public final int code;
    public final IBinder firstBinder;
    public final IBinder secondBinder;
    public final PendingIntent pendingIntent;
    public final String text;

    public BinderIntentParcel(int code, IBinder firstBinder, IBinder secondBinder, PendingIntent pendingIntent, String text) {
        this.code = code;
        this.firstBinder = firstBinder;
        this.secondBinder = secondBinder;
        this.pendingIntent = pendingIntent;
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be passed to endObject after the last field to close the
        // object. Fields use ids 1, 2, 3, 4 and 6, and whatever reads this parcel back must use
        // the same ids.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, code);
        ParcelWriter.writeBinder(parcel, 2, firstBinder);
        ParcelWriter.writeBinder(parcel, 3, secondBinder);
        // The caller's flags are passed through so the pending intent is written with the same
        // parcel flags.
        ParcelWriter.writeParcelable(parcel, 4, pendingIntent, flags);
        ParcelWriter.writeString(parcel, 6, text);
        ParcelWriter.endObject(parcel, start);
    }
}
