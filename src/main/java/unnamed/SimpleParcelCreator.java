/*
 * Rebuilds KeyedValue objects from a Parcel by reading a string key and then an int value, so the
 * writer must use the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SimpleParcelCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source)
	{
		KeyedValue result = new KeyedValue();

		result.key = source.readString();
		result.value = source.readInt();

		return result;
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new KeyedValue[size];
	}
}
