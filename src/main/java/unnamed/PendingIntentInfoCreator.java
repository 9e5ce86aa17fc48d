/*
 * Rebuilds a PendingIntentInfo from a field-tagged parcel. It reads the object header for the end
 * position, fills up to six locals by field number until that position, hands any other field to
 * skipUnknownField, checks the end and passes the values to the constructor.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = ParcelReader.validateObjectHeader(parcel);
        Integer num = null;
        Bundle bundle = null;
        PendingIntent pendingIntent = null;
        String str = null;
        int i2 = 0;
        // Missing fields keep these defaults: 0 for the two ints, null for the intent, string,
        // Integer and Bundle.
        int i3 = 0;
        while (parcel.dataPosition() < i) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i2 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i3 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    // The PendingIntent is rebuilt with the platform's own PendingIntent.CREATOR.
                    pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    str = ParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    // Field 5 is read as an Integer object and stays null when absent, unlike
                    // fields 1 and 2, which default to 0.
                    num = ParcelReader.readIntegerObject(parcel, readInt);
                    break;
                case 6:
                    bundle = ParcelReader.createBundle(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, i);
        return new PendingIntentInfo(i2, i3, pendingIntent, str, num, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PendingIntentInfo[i];
    }
}
