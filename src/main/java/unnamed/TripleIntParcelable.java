/*
 * Parcelable that adds three int fields to BaseParcelable, read in the constructor and written in
 * writeToParcel in the same order after the base class's own data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleIntParcelable extends BaseParcelable {
	public static final Parcelable.Creator<TripleIntParcelable> CREATOR;

	public int first;
	public int second;
	public int third;

	public TripleIntParcelable(Parcel in) {
		// The base class data must be read first so the three ints line up with what writeToParcel
		// wrote after super.writeToParcel.
		super(in, 0);
		this.first = in.readInt();
		this.second = in.readInt();
		this.third = in.readInt();
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.first);
		dest.writeInt(this.second);
		dest.writeInt(this.third);
	}

	public TripleIntParcelable() {}

	static {
		CREATOR = new TripleIntParcelableCreator();
	}
}
