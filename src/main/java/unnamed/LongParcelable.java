/*
 * Wraps one long so it can travel in an Android Parcel as a single long. Equality and hashing use
 * only that value, and reading back goes through LongParcelableCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongParcelable implements Parcelable {
	public static final Parcelable.Creator<LongParcelable> CREATOR = new LongParcelableCreator();

	public final long timeMillis;

	public LongParcelable(long timeMillis) {
		this.timeMillis = timeMillis;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof LongParcelable)) {
			return false;
		}
		LongParcelable msSinceRebootParcelable = (LongParcelable) other;
		return timeMillis == msSinceRebootParcelable.timeMillis;
	}

	@Override
	public final int hashCode() {
		// The long is boxed into a one-element array, so equal values hash alike, in step with
		// equals.
		return Arrays.hashCode(new Object[] { timeMillis });
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The parcel format is just this one long, which the creator has to read back in the same
		// way.
		out.writeLong(timeMillis);
	}
}
