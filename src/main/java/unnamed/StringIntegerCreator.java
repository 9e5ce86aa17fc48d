/*
 * Parcelable creator that rebuilds a v5b from a parcel, reading a String from field 2 and an
 * Integer from field 3, and handing any other field id to h1c.w.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntegerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = h1c.x(in);
        String name = null;
        Integer requestId = null;
        // Loops until the read position reaches the end given by h1c.x; the char cast keeps the
        // low 16 bits of each header, which select the field.
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch ((char) header) {
                case 2:
                    name = h1c.f(in, header);
                    break;
                case 3:
                    requestId = h1c.s(in, header);
                    break;
                default:
                    h1c.w(in, header);
                    break;
            }
        }
        h1c.k(in, end);
        return new v5b(name, requestId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new v5b[size];
    }
}
