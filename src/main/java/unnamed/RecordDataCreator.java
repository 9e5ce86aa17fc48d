/*
 * Rebuilds a RecordData from a parcel as a run of tagged fields between a validated header and its
 * end position. Ids 2 to 13 fill one constructor argument each. Ids never seen leave that argument
 * at 0 or null, and unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends; the loop below must not read
        // past it.
        int end = ParcelReader.validateObjectHeader(parcel);
        float field2 = 0.0f;
        String field10 = null;
        String field13 = null;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        int field6 = 0;
        int field7 = 0;
        int field8 = 0;
        int field9 = 0;
        int field11 = 0;
        int field12 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the field header as the id. For
            // example, 0x00080003 selects field 3. The full int still goes to each reader call.
            switch ((char) readInt) {
                // Field 1 has no case here, so it is skipped like any unknown id.
                case 2:
                    field2 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 3:
                    field3 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    field4 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    field5 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    field6 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    field7 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\b':
                    field8 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\t':
                    field9 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\n':
                    field10 = ParcelReader.createString(parcel, readInt);
                    break;
                case 11:
                    field11 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\f':
                    field12 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\r':
                    field13 = ParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Skipping rather than failing lets parcels that carry extra fields still be
                    // read.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that the loop finished exactly at end before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new RecordData(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RecordData[size];
    }
}
