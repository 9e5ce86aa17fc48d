package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ComplexParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int i = ParcelReader.validateHeader(in);
        int[] transports = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] transferFormats = null;
        int sessionTransportSpecificInt = 0;
        ProposedSettings proposedSettings = null;
        while (in.dataPosition() < i) {
            int readInt = in.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    proposedSettings = (ProposedSettings) ParcelReader.createParcelable(in, readInt, ProposedSettings.CREATOR);
                    break;
                case '\u0002':
                    firstFlag = ParcelReader.readBoolean(in, readInt);
                    break;
                case '\u0003':
                    secondFlag = ParcelReader.readBoolean(in, readInt);
                    break;
                case '\u0004':
                    transferFormats = ParcelReader.createIntArray(in, readInt);
                    break;
                case '\u0005':
                    sessionTransportSpecificInt = ParcelReader.readInt(in, readInt);
                    break;
                case '\u0006':
                    transports = ParcelReader.createIntArray(in, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(in, i);
        return new ParcelableSettings(
                proposedSettings, firstFlag, secondFlag, transferFormats, sessionTransportSpecificInt, transports);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableSettings[i];
    }
}
