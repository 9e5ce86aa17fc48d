/*
 * Rebuilds a MediaInfoHolder from a Parcel laid out as a sequence of tagged fields bounded by an
 * object header. Each field header carries its id in its low 16 bits. Known ids fill local
 * variables, and unknown ids are skipped. Fields that are absent keep their defaults of null, 0,
 * 0.0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

public final class MediaInfoParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel p) {
        // validateObjectHeader returns the end position of this object's data, which bounds the
        // read loop.
        int endPos = ParcelReader.validateObjectHeader(p);
        MediaInfo mediaInfo = null;
        long[] mediaTracks = null;
        String textTrackStyle = null;
        double startAbsolute = 0.0;
        double mediaDuration = 0.0;
        double mediaTag = 0.0;
        int streamType = 0;
        boolean isMediaInfo = false;
        while (p.dataPosition() < endPos) {
            int fieldHeader = p.readInt();
            // Casting to char keeps the low 16 bits as the field id, so a header of 0x00040003
            // selects case 3; the full header still goes to each reader.
            switch ((char) fieldHeader) {
                case 2: mediaInfo = (MediaInfo) ParcelReader.createParcelable(p, fieldHeader, MediaInfo.CREATOR); break;
                case 3: streamType = ParcelReader.readInt(p, fieldHeader); break;
                case 4: isMediaInfo = ParcelReader.readBoolean(p, fieldHeader); break;
                case 5: startAbsolute = ParcelReader.readDouble(p, fieldHeader); break;
                case 6: mediaDuration = ParcelReader.readDouble(p, fieldHeader); break;
                case 7: mediaTag = ParcelReader.readDouble(p, fieldHeader); break;
                // '\b' and '\t' are field ids 8 and 9.
                case '\b': mediaTracks = ParcelReader.createLongArray(p, fieldHeader); break;
                case '\t': textTrackStyle = ParcelReader.createString(p, fieldHeader); break;
                // Unknown ids are skipped rather than rejected, so a parcel that carries extra
                // fields still parses.
                default: ParcelReader.skipUnknownField(p, fieldHeader);
            }
        }
        // ensureAtEnd checks that reading stopped at the end position taken from the header.
        ParcelReader.ensureAtEnd(p, endPos);
        return new MediaInfoHolder(mediaInfo, streamType, isMediaInfo, startAbsolute, mediaDuration, mediaTag, mediaTracks, textTrackStyle);
    }

    public final Object[] newArray(int size) {
        return new MediaInfoHolder[size];
    }
}
