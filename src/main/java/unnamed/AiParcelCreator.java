/*
 * Rebuilds an AiParcel from a Parcel by reading three ParcelComponent values, one LongParcelable
 * and an int count, in that fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AiParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        ClassLoader classLoader = ParcelComponent.class.getClassLoader();
        // Reads must follow the order the writer used. Each readParcelable uses the component
        // class's loader so the nested types resolve.
        ParcelComponent first = (ParcelComponent) parcel.readParcelable(classLoader);
        ClassLoader classLoader2 = ParcelComponent.class.getClassLoader();
        ParcelComponent second = (ParcelComponent) parcel.readParcelable(classLoader2);
        ClassLoader classLoader3 = ParcelComponent.class.getClassLoader();
        ParcelComponent third = (ParcelComponent) parcel.readParcelable(classLoader3);
        ClassLoader classLoader4 = LongParcelable.class.getClassLoader();
        LongParcelable longParcelable = (LongParcelable) parcel.readParcelable(classLoader4);
        int count = parcel.readInt();
        // The third component is passed after longParcelable, so the constructor argument order
        // differs from the read order.
        return new AiParcel(first, second, longParcelable, third, count);
    }

    @Override
    public Object[] newArray(int i) {
        return new AiParcel[i];
    }
}
