/*
 * A Parcelable holding an int code, a bounds Rect, seven floats and two lists. writeToParcel
 * writes them as fields 1 to 11 inside one object header, and ViewportInfoCreator reads them back.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ViewBoundsParcelable extends BaseParcelable {
    /**
     * The creator must read the same field ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<ViewBoundsParcelable> CREATOR = new ViewportInfoCreator();
    public final int code;
    public final Rect bounds;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float pivotX;
    public final float pivotY;
    public final float rotation;
    public final ArrayList points;
    public final ArrayList paths;

    /**
     * The Rect and both lists are stored as given, not copied, so later changes by the caller show
     * through.
     */
    public ViewBoundsParcelable(int code, Rect bounds, float startX, float startY, float endX, float endY, float pivotX, float pivotY, float rotation, ArrayList points, ArrayList paths) {
        this.code = code;
        this.bounds = bounds;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.rotation = rotation;
        this.points = points;
        this.paths = paths;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned header position is needed by finishObjectHeader after the last field.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.code);
        // Parcel flags i are passed on to the Rect's own writing.
        ParcelWriter.writeParcelable(parcel, 2, this.bounds, i);
        ParcelWriter.writeFloat(parcel, 3, this.startX);
        ParcelWriter.writeFloat(parcel, 4, this.startY);
        ParcelWriter.writeFloat(parcel, 5, this.endX);
        ParcelWriter.writeFloat(parcel, 6, this.endY);
        ParcelWriter.writeFloat(parcel, 7, this.pivotX);
        ParcelWriter.writeFloat(parcel, 8, this.pivotY);
        ParcelWriter.writeFloat(parcel, 9, this.rotation);
        // For writeList the field id is the third argument, unlike the other writers, where it
        // comes second.
        ParcelWriter.writeList(parcel, this.points, 10);
        ParcelWriter.writeList(parcel, this.paths, 11);
        // Ends the object header, which records the total length written since beginObjectHeader.
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
