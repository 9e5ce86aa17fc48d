/*
 * ID3 PRIV frame that holds an owner string and raw data bytes, with equality and hashing based on
 * both.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;

public final class PrivateFrame extends Id3Frame {
    public final String owner;
    public final byte[] data;

    public PrivateFrame(String owner, byte[] data) {
        super("PRIV");

        this.owner = owner;
        this.data = data;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The classes must match exactly, so an object of any other class is never equal.
        if (other == null || PrivateFrame.class != other.getClass()) {
            return false;
        }
        PrivateFrame privateFrame = (PrivateFrame) other;

        return this.owner.equals(privateFrame.owner) && Arrays.equals(this.data, privateFrame.data);
    }

    public final int hashCode() {
        // The data bytes are hashed by content, which matches the Arrays.equals check in equals.
        return Arrays.hashCode(this.data) + HashCodes.combine(527, 31, this.owner);
    }

    public final String toString() {
        String id3Frame = this.id;

        // The text shows the frame id and owner but leaves out the data bytes.
        return new StringBuilder(id3Frame.length() + 16).append(id3Frame).append(": owner=").append(this.owner).toString();
    }
}
