/*
 * Rebuilds a ModeConfig from a parcel. It reads field headers until the object's end position,
 * dispatches on field ids 2 to 7 and skips unknown ids, then checks that reading stopped exactly
 * at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean firstFlag = false;
        int firstValue = 0;
        int secondValue = 0;
        int thirdValue = 0;
        // Fields absent from the parcel keep these defaults: 0, false, and -1.0f for the float.
        float floatValue = -1.0f;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the header's low 16 bits as the field id; for example, id 7
            // reads the float.
            switch ((char) readInt) {
                case 2:
                    firstValue = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    secondValue = ParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    thirdValue = ParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    firstFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    secondFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 7:
                    floatValue = ParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the ids: flags 5 and 6, float 7, then ints 2, 3 and
        // 4.
        return new ModeConfig(firstFlag, secondFlag, floatValue, firstValue, secondValue, thirdValue);
    }

    public final Object[] newArray(int i) {
        return new ModeConfig[i];
    }
}
