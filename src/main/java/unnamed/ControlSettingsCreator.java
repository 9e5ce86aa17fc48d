/*
 * Rebuilds a ControlSettings object from a Parcel written in a tagged-field layout. A header gives
 * the end position of the object, and each field starts with an int whose low 16 bits hold the
 * field id. Fields may come in any order, and a field that is absent keeps its default of null,
 * 0.0f or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ControlSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // x is the end offset of this object's data; the loop reads fields until dataPosition
        // reaches it.
        int x = ParcelUtil.validateObjectHeader(parcel);
        float f = 0.0f;
        String str = null;
        String str2 = null;
        ControlValue controlValue = null;
        ControlValue controlValue2 = null;
        ControlItem[] controlItemArr = null;
        boolean z = false;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits, which hold the field id; the full header int is
            // still passed to each reader.
            switch ((char) readInt) {
                case 2:
                    controlItemArr = (ControlItem[]) ParcelUtil.createTypedArray(parcel, readInt, ControlItem.CREATOR);
                    break;
                case 3:
                    controlValue = (ControlValue) ParcelUtil.createParcelable(parcel, readInt, ControlValue.CREATOR);
                    break;
                case 4:
                    controlValue2 = (ControlValue) ParcelUtil.createParcelable(parcel, readInt, ControlValue.CREATOR);
                    break;
                case 5:
                    str = ParcelUtil.createString(parcel, readInt);
                    break;
                case 6:
                    f = ParcelUtil.readFloat(parcel, readInt);
                    break;
                case 7:
                    str2 = ParcelUtil.createString(parcel, readInt);
                    break;
                // '\b' is field id 8.
                case '\b':
                    z = ParcelUtil.readBoolean(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped, so data carrying extra fields can still be read.
                    ParcelUtil.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelUtil.ensureAtEnd(parcel, x);
        // The constructor arguments follow field ids 2 through 8 in order.
        return new ControlSettings(controlItemArr, controlValue, controlValue2, str, f, str2, z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ControlSettings[i];
    }
}
