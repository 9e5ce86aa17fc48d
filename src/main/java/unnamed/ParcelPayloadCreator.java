/*
 * Rebuilds a ParcelPayload from a parcel of tagged fields. It reads headers up to the object's
 * end, stores fields 1 to 5 into two flags and three ints, and skips any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ParcelPayload[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, 0 or false.
        int firstInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int secondInt = 0;
        int thirdInt = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the header's low 16 bits to pick the field; the full
            // header is still passed to each read call.
            switch ((char) header) {
                case 1:
                    firstInt = ParcelUtil.readInt(parcel, header);
                    break;
                case 2:
                    firstFlag = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 4:
                    secondInt = ParcelUtil.readInt(parcel, header);
                    break;
                case 5:
                    thirdInt = ParcelUtil.readInt(parcel, header);
                    break;
                default:
                    ParcelUtil.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new ParcelPayload(firstInt, firstFlag, secondFlag, secondInt, thirdInt);
    }
}
