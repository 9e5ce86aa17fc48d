/*
 * The static block nests ClassMapping.map over TaggedTarget with ChainedBinder.bind for tags 1
 * through 4, starting from ProtobufTagImpl(1), and makes the result unmodifiable. encode always
 * throws.
 */
package unnamed;

public final class TargetConverterRegistrar implements Encoder {
    public static final TargetConverterRegistrar INSTANCE = new TargetConverterRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.map(TaggedTarget.class, ChainedBinder.bind(ClassMapping.map(TaggedTarget.class, ChainedBinder.bind(ClassMapping.map(TaggedTarget.class, ChainedBinder.bind(ClassMapping.map(TaggedTarget.class, new ProtobufTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
