/*
 * Rebuilds a ResultData from a safe-parcel encoded Parcel. createFromParcel reads tagged fields up
 * to the end position taken from the object header and keeps each recognised field in a local. It
 * then checks that the parcel ended exactly at that position and copies the locals into a new
 * ResultData. newArray supplies typed arrays.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        ParcelSettings settings = null;
        ParcelOptions options = null;
        String name = null;
        int code = 0;
        ParcelItem[] items = null;
        while (parcel.dataPosition() < end) {
            // The char cast keeps the header's low 16 bits as the field id, and the whole int is
            // passed to that field's reader call.
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 2:
                    items = (ParcelItem[]) SafeParcelReader.createTypedArray(parcel, readInt, ParcelItem.CREATOR);
                    break;
                case 3:
                    code = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    settings = (ParcelSettings) SafeParcelReader.createParcelable(parcel, readInt, ParcelSettings.CREATOR);
                    break;
                case 5:
                    options = (ParcelOptions) SafeParcelReader.createParcelable(parcel, readInt, ParcelOptions.CREATOR);
                    break;
                case 6:
                    name = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped, not rejected. A repeated id overwrites the earlier
                    // value.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel keep their defaults: null objects and code 0.
        ResultData data = new ResultData();
        data.bundle = bundle;
        data.items = items;
        data.code = code;
        data.settings = settings;
        data.options = options;
        data.name = name;
        return data;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResultData[i];
    }
}
