/*
 * Registers a single shared Encoder instance, and its class initializer builds a nested mapping
 * keyed by ProtobufField, where tag 1 is chained with 2 and then 3 and the result is made
 * unmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistrar implements Encoder {
    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.of(ProtobufField.class, ChainedBinder.chain(ClassMapping.of(ProtobufField.class, ChainedBinder.chain(ClassMapping.of(ProtobufField.class, new ProtobufTagImpl(1)), 2)), 3)));
    }

    @Override // unnamed.Encoder
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
