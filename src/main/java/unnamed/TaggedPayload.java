package unnamed;

/** Immutable pair of a `short` tag and a byte array payload. */
public final class TaggedPayload {
  public final short tag;
  public final byte[] payload;

  /**
   * The tag is cast to short, so 70000 becomes 4464.
   */
  public TaggedPayload(int tag, byte[] payload) {
    this.tag = (short) tag;
    this.payload = payload;
  }
};
