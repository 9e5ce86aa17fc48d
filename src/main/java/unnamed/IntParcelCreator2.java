/*
 * Parcelable creator that rebuilds a CloseInfo by scanning the parcel's fields up to the header's
 * end, reading field id 2 as an int and skipping every other field; if that field is absent the
 * value stays 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelCreator2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      int value = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         if ((char)header != 2) {
            ParcelReader.skipField(parcel, header);
         } else {
            value = ParcelReader.readInt(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new CloseInfo(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CloseInfo[size];
   }
}
