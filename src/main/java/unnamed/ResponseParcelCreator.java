/*
 * Rebuilds a ResponseParcel from a parcel written as a sequence of tagged fields. readHeader gives
 * the offset where the object ends, and each field header then picks which of nine slots to fill,
 * in any order. Unknown ids are skipped, and checkEnd confirms that reading stopped exactly at the
 * end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Field 9 defaults to -1 when it is absent; the other numbers default to 0 and the strings
        // to null.
        int lastInt = -1;
        int firstInt = 0;
        int secondInt = 0;
        long firstLong = 0L;
        long secondLong = 0L;
        int thirdInt = 0;
        int fourthInt = 0;
        String firstString = null;
        String secondString = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id. For
            // example, header 0x00100006 selects case 6.
            switch(((char)header)) {
                case 1: {
                    // When an id repeats, the later value overwrites the earlier one.
                    firstInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    secondInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    thirdInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    firstLong = ParcelReader.readLong(parcel, header);
                    break;
                }
                case 5: {
                    secondLong = ParcelReader.readLong(parcel, header);
                    break;
                }
                case 6: {
                    firstString = ParcelReader.readString(parcel, header);
                    break;
                }
                case 7: {
                    secondString = ParcelReader.readString(parcel, header);
                    break;
                }
                case 8: {
                    fourthInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 9: {
                    lastInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                default: {
                    // An unknown id is passed over instead of failing the whole read.
                    ParcelReader.skipField(parcel, header);
                }
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The constructor order differs from the field-id order: field 3 comes third and field 8
        // comes after the two strings.
        return new ResponseParcel(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt, lastInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResponseParcel[size];
    }
}
