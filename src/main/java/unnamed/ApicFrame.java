/*
 * Holds an ID3 picture frame with id "APIC": MIME type, optional description, picture type and raw
 * image bytes. Equality and hashing cover all four values, and the byte array is compared by
 * content. populateMediaMetadata passes only the type and the bytes to the metadata builder.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;
import java.util.Objects;

public final class ApicFrame extends Id3Frame {

  public final String mimeType;
  // May be null.
  public final String description;
  public final short pictureType;
  public final byte[] pictureData;

  public ApicFrame(int i, String str, String str2, byte[] bArr) {
    super("APIC");
    this.mimeType = str;
    this.description = str2;
    // The int is narrowed to short, so values outside -32768..32767 wrap; 3 stays 3.
    this.pictureType = (short) i;
    this.pictureData = bArr;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj != null && ApicFrame.class == obj.getClass()) {
        ApicFrame apicFrame = (ApicFrame) obj;
        // mimeType is compared with equals and so must be non-null here; description goes through
        // Objects.equals because it may be null.
        if (this.pictureType != apicFrame.pictureType || !this.mimeType.equals(apicFrame.mimeType) || !Objects.equals(this.description, apicFrame.description) || !Arrays.equals(this.pictureData, apicFrame.pictureData)) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  public final int hashCode() {
    short s = this.pictureType;
    int mix = HashUtils.mix(((527 + s) * 31) + 0, 31, this.mimeType);
    String str = this.description;
    // Seeds with 527 and multiplies by 31 before each further part is added; a null description
    // adds 0.
    return Arrays.hashCode(this.pictureData) + ((mix + (str != null ? str.hashCode() : 0)) * 31);
  }

  @Override
  public final void populateMediaMetadata(MetadataBuilder metadataBuilder) {
    byte[] bArr = this.pictureData;
    int i = this.pictureType;
    metadataBuilder.setPicture(i, bArr);
  }

  /**
   * Only id, mimeType and description are printed; picture type and bytes are left out.
   */
  public final String toString() {
    StringBuilder sb = new StringBuilder(this.id);
    sb.append(": mimeType=");
    sb.append(this.mimeType);
    sb.append(", description=");
    sb.append(this.description);
    return sb.toString();
  }
}
