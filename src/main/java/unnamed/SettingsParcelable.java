/*
 * Immutable value holding fifteen numeric and array settings, written to a Parcel as numbered
 * fields inside a header; the CREATOR rebuilds instances from that layout. Fields are set only by
 * the constructor and written in id order from 1 to 15.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcelable extends w3 {
    public static final Parcelable.Creator<SettingsParcelable> CREATOR = new SettingsCreator();

    public final PointParcel[] panels;

    public final float heightSpec;

    public final SegmentParcel[] gradients;

    public final int x;

    public final int y;

    public final float z;

    public final float startWidthSpec;

    public final float endWidthSpec;

    public final float pivotX;

    public final float rotation;

    public final float scale;

    public final float ellipsisAlpha;

    public final float skew;

    public final float alpha;

    public final float score;

    /**
     * Parameter order differs from the field ids: skew is the ninth argument but field 14, and
     * panels the tenth argument but field 9.
     */
    public SettingsParcelable(int x, int y, float z, float startWidthSpec, float endWidthSpec, float pivotX, float rotation, float scale, float skew, PointParcel[] panels, float heightSpec, float ellipsisAlpha, float alpha, SegmentParcel[] gradients, float score) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.startWidthSpec = startWidthSpec;
        this.endWidthSpec = endWidthSpec;
        this.pivotX = pivotX;
        this.rotation = rotation;
        this.scale = scale;
        this.skew = skew;
        this.panels = panels;
        this.heightSpec = heightSpec;
        this.ellipsisAlpha = ellipsisAlpha;
        this.alpha = alpha;
        this.gradients = gradients;
        this.score = score;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned header value must be passed back to finishHeader after the last field;
        // every write in between goes inside that header.
        int header = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeInt(dest, 1, this.x);
        ParcelWriter.writeInt(dest, 2, this.y);
        ParcelWriter.writeFloat(dest, 3, this.z);
        ParcelWriter.writeFloat(dest, 4, this.startWidthSpec);
        ParcelWriter.writeFloat(dest, 5, this.endWidthSpec);
        ParcelWriter.writeFloat(dest, 6, this.pivotX);
        ParcelWriter.writeFloat(dest, 7, this.rotation);
        ParcelWriter.writeFloat(dest, 8, this.scale);
        // The caller's flags are forwarded with the typed arrays only; scalar fields take none.
        ParcelWriter.writeTypedArray(dest, 9, this.panels, flags);
        ParcelWriter.writeFloat(dest, 10, this.heightSpec);
        ParcelWriter.writeFloat(dest, 11, this.ellipsisAlpha);
        ParcelWriter.writeFloat(dest, 12, this.alpha);
        ParcelWriter.writeTypedArray(dest, 13, this.gradients, flags);
        // Skew goes out as id 14, after gradients, though it sits beside scale among the
        // constructor's arguments.
        ParcelWriter.writeFloat(dest, 14, this.skew);
        ParcelWriter.writeFloat(dest, 15, this.score);
        ParcelWriter.finishHeader(dest, header);
    }
}
