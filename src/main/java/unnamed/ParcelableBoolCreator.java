/*
 * Rebuilds a BoolParcel by reading tagged fields up to the end given by validateHeader, keeping
 * field 2's boolean, skipping the rest, and checking the read stopped exactly at end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBoolCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateHeader(parcel);
		// Stays false when field 2 is absent; if it appears twice, the later value wins.
		boolean value = false;

		while(parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Casting to char keeps the low 16 bits of the header, which hold the field id.
			if((char)header != 2) {
				ParcelReader.skipUnknownField(parcel, header);
			} else {
				value = ParcelReader.readBoolean(parcel, header);
			}
		}

		ParcelReader.ensureAtEnd(parcel, end);
		return new BoolParcel(value);
	}

	@Override
	public final Object[] newArray(int size) {
		return new BoolParcel[size];
	}
}
