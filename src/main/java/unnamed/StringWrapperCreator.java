package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringWrapperCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = ParcelReader.readObjectEnd(parcel);
    String string = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = parcel.readInt();
      switch ((char) readHeader) {
        case '\u0002':
          string = ParcelReader.readString(parcel, readHeader);
          break;
        default:
          ParcelReader.skipField(parcel, readHeader);
          break;
      }
    }
    ParcelReader.checkEnd(parcel, validateObjectHeader);
    return new ParcelableString(string);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ParcelableString[size];
  }
}
