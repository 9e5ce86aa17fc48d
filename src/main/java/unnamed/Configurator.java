/*
 * Exposes a single shared instance whose configure call never returns normally: a null first
 * argument ends in a NullPointerException from throw null, and any other argument ends in a
 * ClassCastException. The static block runs when the class loads, building a nested ClassMapping
 * chain tagged 1 through 12. It hands that chain to makeUnmodifiable and does not keep the result.
 */
package unnamed;

public final class Configurator implements Encoder {
    public static final Configurator instance = new Configurator();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class,
                ChainedBinder.with(ClassMapping.of(ProtobufTag.class, new ProtobufTagImpl(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)));
    }

    @Override // unnamed.Encoder
    public final void configure(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
