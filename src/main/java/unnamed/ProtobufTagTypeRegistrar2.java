/*
 * Exposes a shared Encoder instance. Class loading builds a ProtobufTag ClassMapping that wraps a
 * ProtobufTagImpl of 1 chained with 2, and UnmodifiableMaps wraps the result.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtobufTagTypeRegistrar2 implements Encoder {
    public static final ProtobufTagTypeRegistrar2 INSTANCE = new ProtobufTagTypeRegistrar2();

    static {
        Class<ProtobufTag> cls = ProtobufTag.class;
        UnmodifiableMaps.wrap(ClassMapping.of(ProtobufTag.class, ChainedBinder.chain(ClassMapping.of(cls, new ProtobufTagImpl(1)), 2)));
    }

    @Override // unnamed.Encoder
    public final void register(Object obj, Object obj2) {
        // A null obj reaches throw null, which raises NullPointerException, and any other obj
        // raises ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
