/*
 * Parcelable state that adds one text string after the base class's data, with CREATOR used to
 * rebuild it from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextParcelable extends ParcelableState
{
	public static final Parcelable.Creator<TextParcelable> CREATOR = new TextParcelableCreator();
	public String text;

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, flags);
		// Written after the base data, and the parcel constructor reads it after super, so both
		// sides keep the same order.
		parcel.writeString(this.text);
	}

	public TextParcelable()
	{
	}

	public TextParcelable(Parcel source)
	{
		super(source, 0);
		this.text = source.readString();
	}
}
