package unnamed;

/**
 * Builds the "auxiliary.tracks.offset" entry and checks which entries
 * are accepted.
 */
public abstract class AuxiliaryTrackBoxes {

    public static boolean isTrackOffsetCompatible(TimestampInfo info) {
        if ((info instanceof UnconditionalEntry) || (info instanceof UnconditionalEntry2)) {
            return true;
        }
        if (info instanceof Mp4Timestamp) {
            Mp4Timestamp t = (Mp4Timestamp) info;
            // Both times must fit in an unsigned 32-bit value
            if (t.creationTime <= 4294967295L && t.modificationTime <= 4294967295L) {
                return true;
            }
        }
        if (info instanceof KeyedMetadataEntry) {
            int boxType = ((KeyedMetadataEntry) info).valueType;
            return boxType == 1 || boxType == 23;
        }
        return false;
    }

    public static KeyedMetadataEntry buildTracksOffsetBox(long offset) {
        // Big-endian 8-byte encoding of the offset
        byte[] bArr = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bArr[i] = (byte) (255 & offset);
            offset >>= 8;
        }
        return new KeyedMetadataEntry(0, 78, "auxiliary.tracks.offset", bArr);
    }
}
