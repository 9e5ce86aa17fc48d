/*
 * Hand-built instance of an annotation type that carries a tag and a fixed DEFAULT integer
 * encoding. It supplies equality, hashing and a text form in the style of runtime annotation
 * instances, so it can be compared with real annotations of that type.
 */
package unnamed;

public final class ProtobufAnnotation implements ConfigAnnotation {

    public final short tag;

    public ProtobufAnnotation(int tag) {
        // The tag is narrowed to short, so values beyond its range wrap; for example, 40000
        // becomes -25536.
        this.tag = (short) tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ConfigAnnotation) {
            ConfigAnnotation other = (ConfigAnnotation) obj;

            // Accepts any ConfigAnnotation implementation with the same version and DEFAULT mode,
            // not only this class.
            return this.tag == other.version()
                    && IntegerEncodingMode.DEFAULT.equals(other.mode());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Annotation contract: sum over members of (127 * memberName.hashCode()) ^ value.hashCode()
        return (tag ^ 0xde0d66) + (IntegerEncodingMode.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final int version() {
        return tag;
    }

    @Override
    public final IntegerEncodingMode mode() {
        return IntegerEncodingMode.DEFAULT;
    }

    @Override
    public final Class annotationType() {
        // Reports the annotation interface rather than this class, as annotation instances do.
        return ConfigAnnotation.class;
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag="
                + tag
                + "intEncoding="
                + IntegerEncodingMode.DEFAULT
                + ")";
    }
}
