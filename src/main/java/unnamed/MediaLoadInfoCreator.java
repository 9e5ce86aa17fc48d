package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

public final class MediaLoadInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int startPosition = ParcelReader.readHeader(parcel);

        MediaInfo mediaInfo = null;
        double volume = 0.0;
        boolean playbackState = false;
        double playbackTime = 0.0;
        double playbackRate = 0.0;
        int repeatMode = 0;
        long[] activeTrackIds = null;
        String customDataJson = null;

        while (parcel.dataPosition() < startPosition) {
            int type = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) type) {
                case '\u0002':
                    mediaInfo = (MediaInfo) ParcelReader.createParcelable(parcel, type, MediaInfo.CREATOR);
                    break;
                case '\u0003':
                    repeatMode = ParcelReader.readInt(parcel, type);
                    break;
                case '\u0004':
                    playbackState = ParcelReader.readBoolean(parcel, type);
                    break;
                case '\u0005':
                    volume = ParcelReader.readDouble(parcel, type);
                    break;
                case '\u0006':
                    playbackTime = ParcelReader.readDouble(parcel, type);
                    break;
                case '\u0007':
                    playbackRate = ParcelReader.readDouble(parcel, type);
                    break;
                case '\b':
                    activeTrackIds = ParcelReader.createLongArray(parcel, type);
                    break;
                case '\t':
                    customDataJson = ParcelReader.createString(parcel, type);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, type);
                    break;
            }
        }

        ParcelReader.ensureAtEnd(parcel, startPosition);
        return new MediaLoadInfo(mediaInfo, repeatMode, playbackState, volume, playbackTime, playbackRate, activeTrackIds, customDataJson);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaLoadInfo[size];
    }
}
