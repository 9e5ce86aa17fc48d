/*
 * Rebuilds a ParcelableEnvelope from a framed Parcel of tagged fields. Id 1 is the int result
 * code, id 2 an Account2 and id 3 an AccountAccessorRequest, each nested object decoded by its own
 * CREATOR. Unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults, so the envelope may hold 0 and
        // nulls.
        int resultCode = 0;
        Account2 account = null;
        AccountAccessorRequest accountAccessor = null;
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char) header;
            if (field != 1) {
                if (field != 2) {
                    if (field != 3) {
                        ParcelReader.skipUnknown(parcel, header);
                    } else {
                        accountAccessor = (AccountAccessorRequest) ParcelReader.readParcelable(parcel, header, AccountAccessorRequest.CREATOR);
                    }
                } else {
                    account = (Account2) ParcelReader.readParcelable(parcel, header, Account2.CREATOR);
                }
            } else {
                resultCode = ParcelReader.readIntField(parcel, header);
            }
        }
        // Leaves the parcel positioned at the frame end before the result is built.
        ParcelReader.skipToEnd(parcel, end);
        return new ParcelableEnvelope(resultCode, account, accountAccessor);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator; its elements start null.
        return new ParcelableEnvelope[size];
    }
}
