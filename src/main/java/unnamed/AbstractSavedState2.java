/*
 * Base class for saved view state that wraps the parent's Parcelable state. EMPTY_STATE stands for
 * "no parent state": it is stored as null when wrapping, and a null read from a parcel is turned
 * back into EMPTY_STATE.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractSavedState2 implements Parcelable {
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    public static final Parcelable.Creator<AbstractSavedState2> CREATOR = new SavedStateCreator();
    public final Parcelable superState;

    public AbstractSavedState2() {
        this.superState = null;
    }

    public AbstractSavedState2(Parcelable parcelable) {
        if (parcelable == null) {
            Preconditions2.fail("superState must not be null");
            // The throw after the fail call stops the constructor from ever continuing with a null
            // argument.
            throw null;
        }
        // Passing EMPTY_STATE stores null, so writeToParcel writes a null parcelable for it.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public AbstractSavedState2(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // A null read becomes EMPTY_STATE, so superState read from a parcel is never null.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    public final int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }
}
