/*
 * Singleton encoder for FkjTarget. Its static block maps the class to protobuf tag 1, binds that
 * mapping with 2, and wraps the result as an unmodifiable map.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FkjRegistrar5 implements Encoder {
    public static final FkjRegistrar5 INSTANCE = new FkjRegistrar5();

    static {
        Class<FkjTarget> targetClass = FkjTarget.class;
        UnmodifiableMaps.wrap(ClassMapping.create(FkjTarget.class, ChainedBinder.bind(ClassMapping.create(targetClass, new ProtobufTagImpl(1)), 2)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
