package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DoublePairCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      int end = h1c.x(parcel);
      double first = 0.0;
      double second = 0.0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
            case '\u0001':
               first = h1c.o(parcel, header);
               break;
            case '\u0002':
               second = h1c.o(parcel, header);
               break;
            default:
               h1c.w(parcel, header);
         }
      }

      h1c.k(parcel, end);
      return new rbn(first, second);
   }

   @Override
   public Object[] newArray(int size) {
      return new rbn[size];
   }
}
