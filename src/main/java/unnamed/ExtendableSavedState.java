/*
 * Parcels the parent state, then a count, the keys as a string array and the bundles as a typed
 * array. The Parcel constructor reads them back in that exact order and refills the StateMap pair
 * by pair.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that additionally keeps a map of named bundles.
 */
public final class ExtendableSavedState extends ParentSavedState {
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new ExtendableSavedStateCreator();

  public final StateMap states;

  public ExtendableSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    // The count is read first because both arrays are preallocated from it. readStringArray and
    // readTypedArray fill an existing array whose length must match what was written.
    int size = source.readInt();
    String[] keys = new String[size];
    source.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    source.readTypedArray(states, Bundle.CREATOR);
    this.states = new StateMap(size);
    for (int i = 0; i < size; i++) {
      this.states.put(keys[i], states[i]);
    }
  }

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    // A fresh state starts with an empty map of capacity 0.
    this.states = new StateMap(0);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    int size = states.size;
    dest.writeInt(size);
    String[] keys = new String[size];
    Bundle[] states = new Bundle[size];
    // Keys and values are copied by the same index, so keys[i] and states[i] stay paired, which
    // the reading constructor relies on.
    for (int i = 0; i < size; i++) {
      keys[i] = (String) this.states.keyAt(i);
      states[i] = (Bundle) this.states.valueAt(i);
    }
    dest.writeStringArray(keys);
    dest.writeTypedArray(states, 0);
  }

  @Override
  public final String toString() {
    // The identity hash in hex tells instances apart, for example ExtendableSavedState{1a2b3c
    // states=...}.
    return "ExtendableSavedState{" +
        Integer.toHexString(System.identityHashCode(this)) +
        " states=" + states + "}";
  }
}
