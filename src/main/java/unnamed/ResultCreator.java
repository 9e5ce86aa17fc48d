/*
 * Parcelable.Creator that rebuilds an IntentResult from a parcel written field by field. The
 * header gives the end position, and each field header chooses requestCode, resultCode or the
 * Intent. Unknown fields are skipped, and a field that is missing keeps its default of 0 or null.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int requestCode = 0;
        final int end = ParcelReader.readHeader(parcel);
        Intent intent = null;
        int resultCode = 0;
        while(parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id; the whole
            // header is still passed to ParcelReader for reading the value.
            switch((char)header) {
                case (char)1: {
                    requestCode = ParcelReader.readInt(parcel, header);
                    break;
                }
                case (char)2: {
                    resultCode = ParcelReader.readInt(parcel, header);
                    break;
                }
                case (char)3: {
                    intent = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                    break;
                }
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Called with end once the loop stops, before the result object is built.
        ParcelReader.finishObject(parcel, end);
        return new IntentResult(requestCode, resultCode, intent);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new IntentResult[size];
    }
}
