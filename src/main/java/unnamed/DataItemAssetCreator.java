/*
 * Rebuilds DataItemAssetParcelable objects from a Parcel. It reads the object header to find where
 * the object ends, then walks field headers until that end. Field 2 becomes the id, field 3
 * becomes the key and any other field is skipped. Finally it calls ensureAtEnd with the same end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.DataItemAssetParcelable;

public final class DataItemAssetCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new DataItemAssetParcelable[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      String id = null;
      String key = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Casting to char keeps the low 16 bits of the header as the field id; for example,
         // header 0x00100003 gives field 3.
         char fieldId = (char)header;
         if (fieldId != 2) {
            if (fieldId != 3) {
               ParcelReader.skipUnknownField(parcel, header);
            } else {
               key = ParcelReader.createString(parcel, header);
            }
         } else {
            id = ParcelReader.createString(parcel, header);
         }
      }

      // A field that never appears leaves its value null in the result.
      ParcelReader.ensureAtEnd(parcel, end);
      return new DataItemAssetParcelable(id, key);
   }
}
