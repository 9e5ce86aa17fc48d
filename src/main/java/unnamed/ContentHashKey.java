/*
 * Value key made of a schema, a compression flag and an optional 64-character content hash.
 * Equality and hashing cover all three fields, and the text form comes from a shared serializer.
 */
package unnamed;

import java.util.Arrays;

public final class ContentHashKey {
  public final NameAndTimestamp schema;
  public final boolean compressed;
  public final String contentHash;

  public ContentHashKey(NameAndTimestamp schema, boolean compressed, String contentHash) {
    this.schema = schema;
    this.compressed = compressed;
    // A null hash skips the length checks. Any non-null hash must be exactly 64 characters; for
    // example, 63 or 65 characters reaches a failure branch.
    if (contentHash != null) {
      if (contentHash.length() < 64) {
        Preconditions2.fail("String 'contentHash' is shorter than 64");
        throw null;
      }
      if (contentHash.length() > 64) {
        Preconditions2.fail("String 'contentHash' is longer than 64");
        throw null;
      }
    }
    this.contentHash = contentHash;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) { return true; }
    // The exact-class check means an instance of any other class, subclass included, is never
    // equal to this one.
    if (obj == null || !obj.getClass().equals(ContentHashKey.class)) { return false; }
    ContentHashKey other = (ContentHashKey) obj;
    return (this.schema == other.schema || this.schema.equals(other.schema))
        && this.compressed == other.compressed
        && (this.contentHash == other.contentHash || this.contentHash != null && this.contentHash.equals(other.contentHash));
  }

  @Override
  public final int hashCode() {
    // Hashes the same three fields that equals compares, so equal keys give equal hash codes.
    return Arrays.hashCode(new Object [] {this.schema, this.compressed, this.contentHash});
  }

  @Override
  public final String toString() {
    return DropboxUploadSessionAppendSerializer.INSTANCE.serialize(this, false);
  }
}
