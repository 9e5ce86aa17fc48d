/*
 * Encoder whose class initializer builds an unmodifiable mapping for EncodedTarget by nesting
 * ChainedBinder bindings with the values 1, 2, 3 and 4. Its accept method throws in every case:
 * NullPointerException for a null first argument and ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeAdapterRegistry implements Encoder {
    public static final TypeAdapterRegistry INSTANCE = new TypeAdapterRegistry();
    static {
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.create(EncodedTarget.class, ChainedBinder.bind(ClassMapping.create(EncodedTarget.class, ChainedBinder.bind(ClassMapping.create(EncodedTarget.class, ChainedBinder.bind(ClassMapping.create(EncodedTarget.class, new ProtobufTagImpl(1)), 2)), 3)), 4)));
    }
    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
