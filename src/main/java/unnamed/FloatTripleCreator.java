/*
 * Rebuilds a FloatTriple from a parcel that holds tagged fields. The header gives the end
 * position. Each field header's low 16 bits pick the target: ids 2, 3 and 4 fill the three floats
 * in order, and other ids are skipped. Any field that is missing stays 0.0f.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatTripleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.validateObjectHeader(parcel);
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;
        while (parcel.dataPosition() < x) {
            int i = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id. For
            // example, a header whose low half is 3 fills the second float.
            switch ((char) i) {
                case 2:
                    f = ParcelReader.readFloat(parcel, i);
                    break;
                case 3:
                    f2 = ParcelReader.readFloat(parcel, i);
                    break;
                case 4:
                    f3 = ParcelReader.readFloat(parcel, i);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        // Checks that reading ended at the end position taken from the header.
        ParcelReader.ensureAtEnd(parcel, x);
        return new FloatTriple(f, f2, f3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FloatTriple[i];
    }
}
