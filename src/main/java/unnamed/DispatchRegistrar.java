/*
 * ValueEncoder singleton whose encode always throws, a NullPointerException for a null value and
 * ClassCastException otherwise. Its static initializer nests ProtoKey descriptors three deep with
 * field tags 1, 2 and 3 and passes them to UnmodifiableMaps.freeze.
 */
package unnamed;

public final class DispatchRegistrar implements ValueEncoder {
    public static final DispatchRegistrar INSTANCE = new DispatchRegistrar();

    static {
        Class<ProtoKey> keyClass = ProtoKey.class;
        Class<ProtoKey> keyClass1 = ProtoKey.class;
        UnmodifiableMaps.freeze(ClassDescriptor.of(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.of(keyClass1, FieldBuilder.withTag(ClassDescriptor.of(keyClass, new IntMarker(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            final EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
