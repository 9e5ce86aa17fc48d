/*
 * Saved view state that keeps a selected position, an array of selected ids and a scroll offset on
 * top of the base state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ViewSavedState2 extends View.BaseSavedState {
    public static final Parcelable.Creator<ViewSavedState2> CREATOR = new ViewSavedState2Creator();
    public int[] selectedIds;
    public int scrollOffset;
    public int selectedPosition;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the position, then the ids, then the offset, after the base state; whatever reads
        // them back must use this same order.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.selectedPosition);
        parcel.writeIntArray(this.selectedIds);
        parcel.writeInt(this.scrollOffset);
    }

    public ViewSavedState2(Parcel parcel) {
        // Only the base state is read here, so the three fields keep their defaults.
        super(parcel);
    }

    public ViewSavedState2(Parcelable parcelable) {
        super(parcelable);
    }
}
