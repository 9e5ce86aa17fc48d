/*
 * Rebuilds ClassLoaderSavedState from a parcel and passes the given class loader through, or null
 * in the one-argument form; newArray makes correctly typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class ClassLoaderParcelCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public Object createFromParcel(@NonNull Parcel in) {
        return new ClassLoaderSavedState(in, null);
    }

    @Override
    public Object createFromParcel(@NonNull Parcel in, ClassLoader loader) {
        return new ClassLoaderSavedState(in, loader);
    }

    @NonNull
    @Override
    public Object[] newArray(int size) {
        return new ClassLoaderSavedState[size];
    }
}
