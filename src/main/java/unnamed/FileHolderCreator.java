package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class FileHolderCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      int value = 0;
      ParcelFileDescriptor descriptor = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch ((char)header) {
            case '\u0002':
               value = ParcelReader.readInt(parcel, header);
               break;
            case '\u0003':
               descriptor = (ParcelFileDescriptor)ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
               break;
            default:
               ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new FileHolder(descriptor, value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FileHolder[size];
   }
}
