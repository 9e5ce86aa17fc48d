package unnamed;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PointedFrame from a Parcel laid out as a header followed by tagged fields, and
 * creates typed PointedFrame arrays.
 */
public final class PointedFrameCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's data, which bounds the read
        // loop.
        int x = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        PointF pointF = null;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header int give the field id: id 1 holds the int value, id 2
            // holds the PointF, and any other id is skipped.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    ParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    pointF = (PointF) ParcelReader.createParcelable(parcel, readInt, PointF.CREATOR);
                }
            } else {
                i = ParcelReader.readInt(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the recorded end; a missing field stays 0 or
        // null.
        ParcelReader.ensureAtEnd(parcel, x);
        return new PointedFrame(i, pointF);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PointedFrame[i];
    }
}
