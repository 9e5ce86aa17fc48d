/*
 * Parcelable holder for one PendingIntent, written in SafeParcel layout with the intent as field
 * 1. CREATOR supplies the matching creator class.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PendingIntentResult extends AbstractSafeParcelable {
    public final PendingIntent pendingIntent;

    public PendingIntentResult(PendingIntent pendingIntent) {

        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        // The returned position must be passed to finishVariableData after every field is written,
        // so that the size of the variable data can be filled in.
        int start = SafeParcelWriter.beginVariableData(out, 20293);
        // The caller's flags are passed through unchanged to the nested parcelable write.
        SafeParcelWriter.writeParcelable(out, 1, this.pendingIntent, i);
        SafeParcelWriter.finishVariableData(out, start);
    }

    public static final Parcelable.Creator<PendingIntentResult> CREATOR = new PendingIntentResultCreator();
}
