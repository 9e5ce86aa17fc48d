/*
 * Rebuilds an IntentSenderRequest from a parcel. It reads, in order, the IntentSender, a possibly
 * null fill-in Intent, the flags mask and the flags values. That order must match the order in
 * which the request was written.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.activity.result.IntentSenderRequest;

public final class IntentSenderRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
        // getClass() works as a null check: a parcel without an IntentSender throws
        // NullPointerException here.
        parcelable.getClass();
        return new IntentSenderRequest((IntentSender) parcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new IntentSenderRequest[i];
    }
}
