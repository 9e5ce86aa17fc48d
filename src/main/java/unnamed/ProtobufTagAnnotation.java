/*
 * Runtime instance of the ProtobufTag annotation, carrying a tag and always the default integer
 * encoding. equals accepts any ProtobufTag with the same tag and the default encoding. hashCode
 * combines the tag and the encoding's hash with fixed constants.
 */
package unnamed;

public final class ProtobufTagAnnotation implements ProtobufTag {
    public final byte tag;

    public ProtobufTagAnnotation(int i) {
        // The int is narrowed to a byte, so 200 is stored as -56.
        this.tag = (byte) i;
    }

    @Override
    public final Class annotationType() {
        return ProtobufTag.class;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ProtobufTag) && this.tag == ((ProtobufTag) obj).tag() && IntEncoding.DEFAULT.equals(((ProtobufTag) obj).encoding()));
    }

    @Override
    public final int hashCode() {
        return (this.tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + ((int) this.tag) + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final IntEncoding encoding() {
        return IntEncoding.DEFAULT;
    }
}
