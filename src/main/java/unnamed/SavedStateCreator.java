/*
 * Parcelable creator that restores the shared empty saved state. Both createFromParcel variants
 * read one parcelable and expect it to be null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Creator class for automatic restoring of AbstractSavedState2. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
  @Override
  public AbstractSavedState2 createFromParcel(Parcel in, ClassLoader loader) {
    Parcelable superState = in.readParcelable(loader);
    // A stored state that is not null is reported through Logger6.fail, and null is returned
    // instead of EMPTY_STATE.
    if (superState != null) {
      Logger6.fail("superState must be null");
      return null;
    }
    return AbstractSavedState2.EMPTY_STATE;
  }

  @Override
  public AbstractSavedState2 createFromParcel(Parcel in) {
    // When no class loader is given, the parcelable is read with a null loader.
    Parcelable superState = in.readParcelable(null);
    if (superState != null) {
      Logger6.fail("superState must be null");
      return null;
    }
    return AbstractSavedState2.EMPTY_STATE;
  }

  @Override
  public AbstractSavedState2[] newArray(int size) {
    return new AbstractSavedState2[size];
  }
}
