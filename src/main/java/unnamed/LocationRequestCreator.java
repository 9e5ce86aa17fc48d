package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long timeLimit = Long.MAX_VALUE;
        boolean fourthFlag = false;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        LocationRequest locationRequest = null;
        ArrayList arrayList = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    locationRequest = (LocationRequest) ParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
                    break;
                case '\u0005':
                    arrayList = ParcelReader.createTypedList(parcel, header, IntStringPair.CREATOR);
                    break;
                case '\b':
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\t':
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\u000b':
                    thirdFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\f':
                    fourthFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\r':
                    ParcelReader.createString(parcel, header);
                    break;
                case '\u000e':
                    timeLimit = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new LocationRequestData(locationRequest, arrayList, firstFlag, secondFlag, thirdFlag, fourthFlag, timeLimit);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationRequestData[i];
    }
}
