/*
 * Holds an ID3 GEOB frame: MIME type, filename, description and raw bytes, with the frame id
 * passed to the base class. The MIME type may be null in equality and hashing, but filename and
 * description are dereferenced, so they must be non-null. The byte array is stored as given and
 * compared by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class GeneralEncapsulatedObjectFrame extends iw6 {
    public final byte[] data;
    public final String description;
    public final String filename;
    public final String mimeType;

    public GeneralEncapsulatedObjectFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Matching uses the exact class, not instanceof, so only frames of this class compare
        // equal.
        if (obj == null || GeneralEncapsulatedObjectFrame.class != obj.getClass()) {
            return false;
        }
        GeneralEncapsulatedObjectFrame frame = (GeneralEncapsulatedObjectFrame) obj;
        return Objects.equals(this.mimeType, frame.mimeType) && this.filename.equals(frame.filename) && this.description.equals(frame.description) && Arrays.equals(this.data, frame.data);
    }

    @Override
    public int hashCode() {
        String str = this.mimeType;
        // Seeds with 527 plus the MIME hash, or 0 when null, times 31. Filename and description
        // are then folded in, and the array hash is added at the end.
        return Arrays.hashCode(this.data) + HashUtil.combine(HashUtil.combine((527 + (str != null ? str.hashCode() : 0)) * 31, 31, this.filename), 31, this.description);
    }

    @Override
    public String toString() {
        // The byte payload is left out of the text.
        return this.a + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }
}
