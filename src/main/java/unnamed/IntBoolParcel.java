/*
 * Parcelable pair of an int value and a boolean flag, rebuilt from parcels by
 * IntBoolParcelCreator. equals and hashCode use the same two fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class IntBoolParcel extends BaseParcelable
{
	public static final Parcelable.Creator<IntBoolParcel> CREATOR;

	static {
		CREATOR = new IntBoolParcelCreator();
	}

	public IntBoolParcel(final int value, final boolean flag) {
		super();
		this.value = value;
		this.flag = flag;
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof IntBoolParcel)) {
			return false;
		} else {
			final IntBoolParcel that = (IntBoolParcel)other;
			return (this.flag == that.flag) && (this.value == that.value);
		}
	}

	@Override
	public final int hashCode() {
		return Objects.hash(new Object[]{(this.value), (this.flag)});
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int flags) {
		// The header position returned here must go to finishObjectHeader, and the field writes
		// with ids 1 and 2 must stay between the two calls to fall inside this object.
		final int header = ParcelWriter.beginObjectHeader(parcel, 20293);
		ParcelWriter.writeInt(parcel, 1, this.value);
		ParcelWriter.writeBoolean(parcel, 2, this.flag);
		ParcelWriter.finishObjectHeader(parcel, header);
	}

	public final int value;
	public final boolean flag;
}
