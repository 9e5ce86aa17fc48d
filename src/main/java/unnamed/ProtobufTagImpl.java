/*
 * Runtime implementation of the ProtobufTag annotation that carries one tag number and always uses
 * the default integer encoding, with equality and hash shaped by the annotation contract.
 */
package unnamed;

public final class ProtobufTagImpl implements ProtobufTag {
  public final short tag;

  public ProtobufTagImpl(int tag) {
    // The int is narrowed to short, so 40000 is stored and later returned as -25536.
    this.tag = (short) tag;
  }

  @Override
  public Class annotationType() {
    return ProtobufTag.class;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Any ProtobufTag implementation compares equal when its tag matches and its encoding is
    // DEFAULT.
    if (!(o instanceof ProtobufTag)) {
      return false;
    }

    ProtobufTag other = (ProtobufTag) o;
    return (this.tag == other.tag()) && IntEncoding.DEFAULT.equals(other.intEncoding());
  }

  @Override
  public int hashCode() {
    // Annotation contract: sum over members of (127 * name.hashCode()) ^ value.hashCode()
    return (tag ^ 14552422) + (IntEncoding.DEFAULT.hashCode() ^ 2041407134);
  }

  @Override
  public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf("
        + "tag="
        + tag
        + "intEncoding="
        + IntEncoding.DEFAULT
        + ")";
  }

  @Override
  public int tag() {
    return tag;
  }

  @Override
  public IntEncoding intEncoding() {
    return IntEncoding.DEFAULT;
  }
}
