/*
 * Rebuilds a TokenInfo from a Parcel in which each field is preceded by an int header. Field 1 is
 * read as a string and field 2 as a boolean, and all other fields are skipped. A field absent from
 * the parcel keeps its default of null or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String tokenString = null;
        boolean eventFlag = false;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header as the field id.
            switch ((char) fieldHeader) {
                case 1:
                    tokenString = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 2:
                    eventFlag = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                default:
                    // Skipping unknown ids lets a parcel written with extra fields still be read.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new TokenInfo(tokenString, eventFlag);
    }

    @Override
    public Object[] newArray(int size) {
        return new TokenInfo[size];
    }
}
