package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecordCreator2 implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    // readHeader returns the end position of this object, and fields are read until the parcel
    // reaches it.
    int markStart = ParcelReader.readHeader(parcel);
    // These defaults apply to any field the parcel omits, so a missing field 5 yields -1.
    long longValue = -1L;
    int firstValue = 0;
    int secondValue = 0;
    boolean flag = false;
    String text = null;
    while (parcel.dataPosition() < markStart) {
      int header = parcel.readInt();
      // The low 16 bits of the header hold the field id.
      char c = (char) header;
      switch (c) {
        case 1:
          flag = ParcelReader.readBoolean(parcel, header);
          continue;
        case 2:
          text = ParcelReader.readString(parcel, header);
          continue;
        case 3:
          firstValue = ParcelReader.readInt(parcel, header);
          continue;
        case 4:
          secondValue = ParcelReader.readInt(parcel, header);
          continue;
        case 5:
          longValue = ParcelReader.readLong(parcel, header);
          continue;
      }
      // Unknown ids are skipped rather than failing, so extra fields written by the sender are
      // tolerated.
      ParcelReader.skipUnknownField(parcel, header);
    }
    ParcelReader.finishHeader(parcel, markStart);
    return new ParcelableRecord(firstValue, secondValue, longValue, text, flag);
  }

  @Override
  public Object[] newArray(int size) {
    return new ParcelableRecord[size];
  }
}
