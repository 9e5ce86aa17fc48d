/*
 * Recreates RestoredState objects from a Parcel, passing on the class loader when Android supplies
 * one and null otherwise.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LoaderAwareParcelCreator implements Parcelable.ClassLoaderCreator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		return new RestoredState(in, (ClassLoader)null);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new RestoredState[size];
	}

	@Override
	public final Object createFromParcel(Parcel in, ClassLoader loader)
	{
		return new RestoredState(in, loader);
	}
}
