/*
 * Rebuilds ParcelRecord objects from a Parcel and creates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReaderCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        ParcelRecord object = new ParcelRecord(in);
        // Fields are read in a fixed order, after the constructor has read from the same parcel,
        // so the write side has to follow this order.
        object.name = in.readString();
        object.scale = in.readFloat();
        // The flag travels as an int, and only 1 means true.
        object.enabled = in.readInt() == 1;
        object.tag = in.readString();
        object.count = in.readInt();
        object.index = in.readInt();
        return object;
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
