/*
 * Rebuilds a RevokeAccessRequest from a parcel. It reads the object header to get an end offset,
 * then reads field headers until that offset. Each field is routed by id into the scope list, the
 * account or the string. Unknown ids are skipped, and ensureAtEnd is called with the offset before
 * the request is built.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class RevokeAccessRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        Account account = null;
        String str = null;
        while (parcel.dataPosition() < x) {
            int i = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id, while the helpers
            // still get the full int.
            char c = (char) i;
            if (c == 1) {
                arrayList = ParcelReader.createTypedList(parcel, i, Scope.CREATOR);
            } else if (c == 2) {
                account = (Account) ParcelReader.createParcelable(parcel, i, Account.CREATOR);
            } else if (c != 3) {
                // Ids other than 1, 2 and 3 are skipped, so unknown fields do not stop parsing.
                // Fields that never appear stay null in the result.
                ParcelReader.skipUnknownField(parcel, i);
            } else {
                str = ParcelReader.createString(parcel, i);
            }
        }
        ParcelReader.ensureAtEnd(parcel, x);
        return new RevokeAccessRequest(arrayList, account, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new RevokeAccessRequest[i];
    }
}
