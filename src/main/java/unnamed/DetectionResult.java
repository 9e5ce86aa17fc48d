/*
 * Parcelable detection result that holds a label, a bounding box, a landmark list, a score and an
 * angle. writeToParcel writes each field under its own numeric field id between a header begin and
 * finish, and DetectionResultCreator is the CREATOR that rebuilds instances.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class DetectionResult extends SafeParcelableBase {

    public static final Parcelable.Creator<DetectionResult> CREATOR = new DetectionResultCreator();

    public final String label;

    public final Rect boundingBox;

    public final ArrayList landmarks;

    public final float score;

    public final float angle;

    public DetectionResult(String str, Rect box, ArrayList list, float score, float angle) {
        this.label = str;
        this.boundingBox = box;
        this.landmarks = list;
        this.score = score;
        this.angle = angle;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int safeParcelWriteHeaderSize;
        // The value returned here must be passed to finishObjectHeader at the end, so every field
        // write has to happen between these two calls.
        safeParcelWriteHeaderSize = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeString(out, 1, this.label);
        ParcelWriter.writeParcelable(out, 2, this.boundingBox, flags);
        // Unlike the other writers, this one takes the field id (3) after the list argument.
        ParcelWriter.writeTypedList(out, this.landmarks, 3);
        ParcelWriter.writeFloat(out, 4, this.score);
        ParcelWriter.writeFloat(out, 5, this.angle);
        ParcelWriter.finishObjectHeader(out, safeParcelWriteHeaderSize);
    }
}
