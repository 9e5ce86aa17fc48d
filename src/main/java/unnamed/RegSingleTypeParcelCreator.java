/*
 * Rebuilds a RegSingleTypeParcel from a Parcel by reading tagged fields up to the end recorded in
 * the header. It then constructs the object from the collected values. Fields may arrive in any
 * order, and absent ones keep their null or false defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.Feature;

import java.util.ArrayList;

/** 
 * Creator that reads {@link RegSingleTypeParcel} from a parcel.
 */
public final class RegSingleTypeParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    ArrayList featureArray = null;
    String stringArray = null;
    boolean bool = false;
    String string = null;
    // readHeader gives the position where this object's data ends, and the loop stops there.
    int iterator = ParcelReader.readHeader(parcel);
    while (parcel.dataPosition() < iterator) {
      int field = parcel.readInt();
      // The char cast keeps only the low 16 bits of the header int, which select the case.
      switch ((char) field) {
        default:
            // Unknown ids are skipped, so extra fields do not stop parsing.
            ParcelReader.skipUnknownField(parcel, field);
            break;
        case '\001':
            featureArray = ParcelReader.readTypedList(parcel, field, (Parcelable.Creator)Feature.CREATOR);
            break;
        case '\004':
            stringArray = ParcelReader.readString(parcel, field);
            break;
        case '\003':
            string = ParcelReader.readString(parcel, field);
            break;
        case '\002':
            bool = ParcelReader.readBoolean(parcel, field);
            break;
      } 
    } 
    ParcelReader.finishHeader(parcel, iterator);

    // The constructor takes field 1, field 2, field 3, then field 4, which differs from the order
    // of the case labels above.
    RegSingleTypeParcel newdQParcel = new RegSingleTypeParcel(featureArray, bool, string, stringArray);
    return newdQParcel;
 }

  @Override
  public final Object[] newArray(int start) {
    // Returns an array of the requested length with every slot null.
    return (Object[])new RegSingleTypeParcel[start];
  }
}
