package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Parcelable CREATOR for {@link ParcelableRecord}; reads fields 2 to 10 by header id. */
public final class ParcelableRecordCreator3 implements Parcelable.Creator<ParcelableRecord> {
    @Override public final ParcelableRecord createFromParcel(Parcel in) {
        int bodyEnd = ParcelReader.validateObjectHeader(in);
        byte[] timestampPrefix = null;
        Double fwVersion = null;
        String connectedSsid = null;
        ArrayList<CredentialDescriptor> wifiConnectionList = null;
        Integer maxRetries = null;
        ParcelableBlob cachedList = null;
        String dynamodbTableName = null;
        TrackInfoParcelable auxData = null;
        Long bondedAt = null;
        // Fields that never appear stay null. A repeated id overwrites the earlier value.
        while (in.dataPosition() < bodyEnd) {
            int header = in.readInt();
            // The cast keeps the low 16 bits as the field id. Id 1 is not read here and is skipped
            // like any unknown id.
            switch ((char) header) {
                case 2: timestampPrefix = ParcelReader.createByteArray(in, header); break;
                case 3: {
                    int size = ParcelReader.readSize(in, header);
                    // A zero size encodes an absent Double, distinct from a stored 0.0.
                    if (size == 0) {
                        fwVersion = null;
                        break;
                    }
                    // A present value must span 8 bytes, the size of one double.
                    ParcelReader.ensureSize(in, size, 8);
                    fwVersion = in.readDouble();
                    break;
                }
                case 4: connectedSsid = ParcelReader.createString(in, header); break;
                case 5: wifiConnectionList = ParcelReader.createTypedList(in, header, CredentialDescriptor.CREATOR); break;
                case 6: maxRetries = ParcelReader.readIntegerObject(in, header); break;
                case 7: cachedList = (ParcelableBlob) ParcelReader.createParcelable(in, header, ParcelableBlob.CREATOR); break;
                case 8: dynamodbTableName = ParcelReader.createString(in, header); break;
                case 9: auxData = (TrackInfoParcelable) ParcelReader.createParcelable(in, header, TrackInfoParcelable.CREATOR); break;
                case 10: bondedAt = ParcelReader.readLongObject(in, header); break;
                default: ParcelReader.skipUnknownField(in, header); break;
            }
        }
        // Fails unless reading ended exactly at the body end.
        ParcelReader.ensureAtEnd(in, bodyEnd);
        return new ParcelableRecord(
                timestampPrefix, fwVersion, connectedSsid, wifiConnectionList,
                maxRetries, cachedList, dynamodbTableName, auxData, bondedAt);
    }

    @Override public final ParcelableRecord[] newArray(int size) { return new ParcelableRecord[size]; }
}
