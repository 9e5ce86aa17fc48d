/*
 * Immutable value pairing a packet's byte size with a nanosecond timestamp, whose equality, hash
 * and text form use both fields.
 */
package unnamed;

public final class PacketInfo {
  public final int sizeInBytes;
  public final long timestampNs;

  public PacketInfo(int sizeInBytes, long timestampNs) {
    this.sizeInBytes = sizeInBytes;
    this.timestampNs = timestampNs;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PacketInfo) {
      PacketInfo other = (PacketInfo) o;
      if (sizeInBytes == other.sizeInBytes && timestampNs == other.timestampNs) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplication may overflow int, which only wraps and is harmless for hashing.
    int h = (sizeInBytes ^ 0xf4243) * 1000003;
    long t = this.timestampNs;
    // Folding the high 32 bits onto the low ones lets timestamps that differ only in the upper
    // half still change the hash.
    return h ^ (int) (t >>> 32 ^ t);
  }

  @Override
  public final String toString() {
    return StringHelper.appendAndBuild(
        new StringBuilder("PacketInfo{sizeInBytes=").append(sizeInBytes).append(", timestampNs="),
        timestampNs, "}");
  }
}
