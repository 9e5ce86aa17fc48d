/*
 * Rebuilds an IntHolder from a parcel by scanning fields until the end offset returned by
 * readHeader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntHolderCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    int i = ParcelReader.readHeader(parcel);

    int intValue = 0;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      char c = (char) j;

      // The char cast keeps the header's low 16 bits as the field id; only id 2 is read, others
      // are skipped, and if it is absent the value stays 0.
      if (c != 2) {
        ParcelReader.skipField(parcel, j);

      } else {
        intValue = ParcelReader.readInt(parcel, j);
      }
    }

    ParcelReader.ensureAtEnd(parcel, i);
    return new IntHolder(intValue);
  }

  @Override
  public Object[] newArray(int i) {
    return new IntHolder[i];
  }

}
