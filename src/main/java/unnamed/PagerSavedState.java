/*
 * Saves and restores a pager's state through a Parcel. After the superclass state it writes the
 * current position and then the adapter's own Parcelable state, and the parcel constructor reads
 * them back in that same order, so the two methods must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends AbstractSavedState2 {

    public static final Parcelable.Creator<PagerSavedState> CREATOR = new PagerSavedStateCreator();

    public int position;

    public Parcelable adapterState;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Uses this class's loader when none is given, so the nested adapter state can still be
        // unparceled.
        ClassLoader loader = classLoader != null ? classLoader : PagerSavedState.class.getClassLoader();
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(loader);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FragmentPager.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" position=");
        return StringAppender2.appendAndGet(this.position, "}", sb);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }

    /**
     * Built from the superclass state when saving. position stays 0 and adapterState stays null
     * until the caller sets them.
     */
    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
