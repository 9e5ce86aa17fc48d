/*
 * Immutable request carrying a version, an Android account, an int mode and a Google sign-in
 * account. It serializes into a Parcel as one headed block of numbered fields, and CREATOR
 * rebuilds it.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AuthAccountRequest extends SafeParcelBase {
    public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new AuthAccountRequestCreator();
    public final Account account;
    public final int mode;
    public final GoogleSignInAccount signInAccount;
    public final int version;

    public AuthAccountRequest(int version, Account account, int mode, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.mode = mode;
        this.signInAccount = signInAccount;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position returned here must be passed to finishHeader after all four fields
        // are written. Field numbers 1 to 4 must stay in step with the creator that reads them.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags);
        ParcelWriter.writeInt(parcel, 3, this.mode);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
