/*
 * Parcelable wrapper around one string, compared by value and written as field 2 inside a parcel
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ParcelableString extends AbstractParcelable {
	public static final Parcelable.Creator<ParcelableString> CREATOR = new StringWrapperCreator();
	public final String value;

	public ParcelableString(String value) {
		this.value = value;
	}

	@Override public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ParcelableString)) return false;
		ParcelableString that = (ParcelableString) other;
		// Equality depends on the value alone, which matches hashCode, since that is also derived
		// from the value only.
		return JsonPatterns.equal(this.value, that.value);
	}

	@Override public int hashCode() {
		return Objects.hash(this.value);
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		// beginHeader returns the start position that finishHeader needs to close the header after
		// field 2 is written.
		int outerStart = ParcelWriter.beginHeader(dest, 20293);
		ParcelWriter.writeString(dest, 2, this.value);
		ParcelWriter.finishHeader(dest, outerStart);
	}
}
