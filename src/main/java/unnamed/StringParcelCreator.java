/*
 * Parcelable creator that rebuilds a ParsedStringValue from one string read from the parcel. When
 * parsing throws StringFormatException, it reports the exception and returns null. newArray
 * returns a ParsedStringValue array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParsedStringValue[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // readString gives null when a null string was written, and that null is passed to
        // fromString unchanged.
        String readString = parcel.readString();
        try {
            // Lets the catch clause below compile.
            if (false) {
                throw (StringFormatException) null;
            }
            return ParsedStringValue.fromString(readString);
        } catch (StringFormatException e) {
            ErrorLogger3.report(e);
            return null;
        }
    }
}
