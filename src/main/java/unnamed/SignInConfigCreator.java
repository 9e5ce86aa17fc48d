/*
 * Reads a SignInConfiguration by walking tagged fields up to the object's end: field 2 is a
 * String, field 5 is a GoogleSignInOptions, and any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

/**
 * Creates SignInConfiguration from a parcel.
 */
public final class SignInConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < x) {
            int r = parcel.readInt();
            // Only the low 16 bits of the header select the field; the full header r is still
            // passed to the reader.
            char c = (char) r;
            if (c != 2) {
                if (c != 5) {
                    ParcelReader.skipUnknownField(parcel, r);
                } else {
                    googleSignInOptions = (GoogleSignInOptions) ParcelReader.createParcelable(parcel, r, GoogleSignInOptions.CREATOR);
                }
            } else {
                str = ParcelReader.createString(parcel, r);
            }
        }
        ParcelReader.ensureAtEnd(parcel, x);
        // A field that is absent from the parcel leaves its value null in the result.
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // This only sizes the array; its slots start out null.
        return new SignInConfiguration[i];
    }
}
