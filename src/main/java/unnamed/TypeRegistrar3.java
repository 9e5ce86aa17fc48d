/*
 * Encoder singleton whose static block builds nested ProtoKey class descriptors with indices 1, 2
 * and 3 and passes them to makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeRegistrar3 implements Encoder {
    public static final TypeRegistrar3 INSTANCE = new TypeRegistrar3();

    static {
        Class<ProtoKey> firstKey = ProtoKey.class;
        Class<ProtoKey> secondKey = ProtoKey.class;
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.of(ProtoKey.class, FieldBuilder.withIndex(ClassDescriptor.of(secondKey, FieldBuilder.withIndex(ClassDescriptor.of(firstKey, new IntMarker(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Every call throws: NullPointerException for a null value, ClassCastException otherwise.
        if (value == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
