/*
 * Layout parameters for one flex item. They combine the margin and size fields inherited from
 * ViewGroup.MarginLayoutParams with flex fields: order, grow, shrink, self alignment, basis
 * percent, minimum and maximum size, and wrap-before. Layout code reads them through the
 * FlexLayoutItem getters. Every constructor only delegates to the superclass, so each flex field
 * starts at zero or false until a caller sets it. writeToParcel flattens all sixteen values in a
 * fixed order, and CREATOR is the Parcelable creator that rebuilds instances.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexItemLayoutParams extends ViewGroup.MarginLayoutParams implements FlexLayoutItem {
    /**
     * Parcelable creator for this class; whatever it reads must follow the field order used by
     * writeToParcel.
     */
    public static final Parcelable.Creator<FlexItemLayoutParams> CREATOR = new FlexItemLayoutParamsCreator();
    public int alignSelf;
    public float flexBasisPercent;
    public float flexGrow;
    public float flexShrink;
    public int maxHeight;
    public int maxWidth;
    public int minHeight;
    public int minWidth;
    public int order;
    public boolean wrapBefore;

    public FlexItemLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public FlexItemLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexItemLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    /**
     * Java picks this overload even when the source is another FlexItemLayoutParams, and it copies
     * only the margin and size values, so the flex fields of the source are not carried over.
     */
    public FlexItemLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    @Override
    public final int getAlignSelf() {
        return this.alignSelf;
    }

    /**
     * The margin, width and height getters return fields inherited from the superclass, so the
     * flex layout sees the same values the view system uses.
     */
    @Override
    public final int getBottomMargin() {
        return this.bottomMargin;
    }

    @Override
    public final float getFlexBasisPercent() {
        return this.flexBasisPercent;
    }

    @Override
    public final float getFlexGrow() {
        return this.flexGrow;
    }

    @Override
    public final float getFlexShrink() {
        return this.flexShrink;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getLeftMargin() {
        return this.leftMargin;
    }

    @Override
    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    public final int getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    public final int getMinHeight() {
        return this.minHeight;
    }

    @Override
    public final int getMinWidth() {
        return this.minWidth;
    }

    @Override
    public final int getOrder() {
        return this.order;
    }

    @Override
    public final int getRightMargin() {
        return this.rightMargin;
    }

    @Override
    public final int getTopMargin() {
        return this.topMargin;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean isWrapBefore() {
        return this.wrapBefore;
    }

    /**
     * Through FlexLayoutItem only the two minimums can be written; the other flex values are
     * changed through the public fields.
     */
    @Override
    public final void setMinHeight(int i) {
        this.minHeight = i;
    }

    @Override
    public final void setMinWidth(int i) {
        this.minWidth = i;
    }

    /**
     * Zero, because the flattened data holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order is part of the format: the flex values come first, then the four margins in
        // bottom, left, right, top order, then height and width. wrapBefore takes a single byte, 1
        // for true and 0 for false.
        parcel.writeInt(this.order);
        parcel.writeFloat(this.flexGrow);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.alignSelf);
        parcel.writeFloat(this.flexBasisPercent);
        parcel.writeInt(this.minWidth);
        parcel.writeInt(this.minHeight);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        parcel.writeByte(this.wrapBefore ? (byte) 1 : 0);
        parcel.writeInt(this.bottomMargin);
        parcel.writeInt(this.leftMargin);
        parcel.writeInt(this.rightMargin);
        parcel.writeInt(this.topMargin);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
    }
}
