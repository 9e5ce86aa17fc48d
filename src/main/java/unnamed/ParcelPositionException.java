/*
 * Runtime exception whose message adds the parcel's position and size to the given text; Bad at
 * position 8 in a 20-byte parcel gives Bad Parcel: pos=8 size=20.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelPositionException extends RuntimeException {
    public ParcelPositionException(String str, Parcel parcel) {
        super(message(str, parcel));
    }

    private static String message(String str, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        int length = String.valueOf(dataPosition).length();
        int length2 = String.valueOf(dataSize).length();
        // Presizes the buffer from the two digit counts, the text length, 13 for the pos label and
        // 6 for the size label.
        StringBuilder sb = new StringBuilder(length2 + 13 + length + str.length() + 6);
        sb.append(str);
        sb.append(" Parcel: pos=");
        sb.append(dataPosition);
        sb.append(" size=");
        sb.append(dataSize);
        return sb.toString();
    }
}
