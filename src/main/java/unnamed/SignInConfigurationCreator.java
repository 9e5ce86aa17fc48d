/*
 * Parcelable creator that rebuilds a SignInConfiguration by reading fields up to the end position
 * that b6c.x returns.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = b6c.x(parcel);
        String name = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id. Field 2 is the name, 5
            // is the sign-in options, and any other field is skipped. Fields may come in any
            // order, and a field that is absent stays null.
            char fieldId = (char) header;
            if (fieldId == 2) {
                name = b6c.f(parcel, header);
            } else if (fieldId != 5) {
                b6c.w(parcel, header);
            } else {
                googleSignInOptions = (GoogleSignInOptions) b6c.e(parcel, header, GoogleSignInOptions.CREATOR);
            }
        }
        b6c.k(parcel, end);
        return new SignInConfiguration(name, googleSignInOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
