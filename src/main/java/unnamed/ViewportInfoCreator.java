/*
 * Rebuilds a ViewBoundsParcelable from a parcel in a tagged-field format. A header read gives the
 * end position, and each field starts with an int whose low 16 bits hold the field id. Ids 1 to 11
 * map to an int id, a Rect, seven floats and two typed lists; unknown ids are skipped, so extra
 * fields do not break parsing. A field absent from the parcel keeps its default of 0, 0.0 or null.
 * The loop stops when the data position reaches end, and ensureAtEnd is then called with that end.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ViewportInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array, so the parcel machinery can build ViewBoundsParcelable arrays.
        return new ViewBoundsParcelable[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Rect rect = null;
        int end = ParcelReader.validateHeader(parcel);
        int id = 0;
        ArrayList pointList = null;
        ArrayList itemList = null;
        float floatField3 = 0.0F;
        float floatField4 = 0.0F;
        float floatField5 = 0.0F;
        float floatField6 = 0.0F;
        float floatField7 = 0.0F;
        float floatField8 = 0.0F;
        float floatField9 = 0.0F;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits, so header 0x00040003 selects case 3; the full header
            // is still passed to each reader call.
            switch ((char) header) {
                case 1:
                    id = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    rect = (Rect) ParcelReader.createParcelable(parcel, header, Rect.CREATOR);
                    break;
                case 3:
                    floatField3 = ParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    floatField4 = ParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    floatField5 = ParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    floatField6 = ParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    floatField7 = ParcelReader.readFloat(parcel, header);
                    break;
                // '\b', '\t' and '\n' are ids 8, 9 and 10.
                case '\b':
                    floatField8 = ParcelReader.readFloat(parcel, header);
                    break;
                case '\t':
                    floatField9 = ParcelReader.readFloat(parcel, header);
                    break;
                case '\n':
                    pointList = ParcelReader.createTypedList(parcel, header, BoundsPointParcelable.CREATOR);
                    break;
                case 11:
                    itemList = ParcelReader.createTypedList(parcel, header, ItemListParcelable.CREATOR);
                    break;
                default:
                    // Skipping unknown fields keeps the following fields aligned.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ViewBoundsParcelable(id, rect, floatField3, floatField4, floatField5, floatField6, floatField7, floatField8, floatField9, pointList, itemList);
    }
}
