/*
 * Rebuilds a MultiFieldParcel from a Parcel laid out as tagged fields. ParcelReader.validateHeader
 * gives the end position. The loop then reads one header int per field, chooses the field from the
 * low 16 bits of that int, and passes the same int to a ParcelReader method that reads the value.
 * Fields may come in any order or be missing; a missing field keeps its default of zero, false or
 * null. Once the position reaches the end, ensureAtEnd is called with that end and the object is
 * constructed.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class MultiFieldParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute parcel position. The loop stops as soon as dataPosition reaches or
        // passes it.
        int end = ParcelReader.validateHeader(parcel);

        // These are the defaults that remain when a field's id never appears in the parcel.
        int intValue = 0;
        int i2 = 0, i3 = 0, i4 = 0, i5 = 0, i6 = 0, i7 = 0, i8 = 0, i9 = 0, i10 = 0;
        int i11 = 0, i12 = 0, i13 = 0, i14 = 0, i15 = 0, i16 = 0, i17 = 0, i18 = 0, i19 = 0;
        int i20 = 0, i21 = 0, i22 = 0, i23 = 0, i24 = 0, i25 = 0, i26 = 0, i27 = 0;
        boolean flag = false;
        boolean flag2 = false;
        ArrayList list = null;
        int[] ints = null;
        String text = null;
        IBinder binder = null;
        long longValue = 0L;
        // If an id occurs more than once, each occurrence is read and the last value read is the
        // one kept.
        while (true) {
            int dataPosition = parcel.dataPosition();
            if (dataPosition >= end) {
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments are passed in field id order, from id 2 for the list through id 35 for
                // the second flag.
                return new MultiFieldParcel(list, ints, longValue, text, intValue, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21, i22, i23, i24, i25, i26, i27, binder, flag, flag2);
            }
            int readInt = parcel.readInt();
            // The cast to char keeps only the low 16 bits as the field id. For example, a header
            // int of 0x00080006 selects id 6.
            switch ((char) readInt) {
                case 2:
                    // The whole header int, not only the id, goes to every reader, so each reader
                    // gets the header it needs.
                    list = ParcelReader.readList(parcel, readInt);
                    continue;
                case 3:
                    ints = ParcelReader.readIntArray(parcel, readInt);
                    continue;
                case 4:
                    longValue = ParcelReader.readLong(parcel, readInt);
                    continue;
                case 5:
                    text = ParcelReader.readString(parcel, readInt);
                    continue;
                case 6:
                    // Id 6 fills intValue, and ids 7 through 32 fill i2 through i27 one by one, so
                    // id n fills i(n-5).
                    intValue = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 7:
                    i2 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 8:
                    i3 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 9:
                    i4 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 10:
                    i5 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 11:
                    i6 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 12:
                    i7 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 13:
                    i8 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 14:
                    i9 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 15:
                    i10 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 16:
                    i11 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 17:
                    i12 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 18:
                    i13 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 19:
                    i14 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 20:
                    i15 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 21:
                    i16 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 22:
                    i17 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 23:
                    i18 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 24:
                    i19 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 25:
                    i20 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 26:
                    i21 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 27:
                    i22 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 28:
                    i23 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 29:
                    i24 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 30:
                    i25 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 31:
                    i26 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 32:
                    i27 = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 33:
                    // Id 33 carries a binder, and ids 34 and 35 carry the two booleans.
                    binder = ParcelReader.readBinder(parcel, readInt);
                    continue;
                case 34:
                    flag = ParcelReader.readBoolean(parcel, readInt);
                    continue;
                case 35:
                    flag2 = ParcelReader.readBoolean(parcel, readInt);
                    continue;
                // Ids without a case, such as 0, 1 or anything above 35, are skipped using their
                // header int, so reading carries on with the next field.
                default:
                    ParcelReader.skipField(parcel, readInt);
                    continue;
            }
        }
    }

    @Override
    public final Object[] newArray(int i2) {
        // Typed array required by Parcelable.Creator, with length i2 and every element null.
        return new MultiFieldParcel[i2];
    }
}
