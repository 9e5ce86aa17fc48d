/*
 * Encoder whose static block builds a nested chain of mappings for EncodedTarget, five levels
 * deep, and passes the result to makeUnmodifiable without storing it in a field. encode never
 * returns normally: a null first argument raises NullPointerException and any other value raises
 * ClassCastException.
 */
package unnamed;

public final class ChainedSerializerRegistration implements Encoder {

    public static final ChainedSerializerRegistration INSTANCE = new ChainedSerializerRegistration();

    static {
        // The innermost mapping gets tag 1, and each enclosing bind adds 2, 3, 4 and then 5 moving
        // outward.
        UnmodifiableMaps.makeUnmodifiable(
                ClassMapping.of(EncodedTarget.class,
                        ChainedBinder.bind(
                                ClassMapping.of(EncodedTarget.class,
                                        ChainedBinder.bind(
                                                ClassMapping.of(EncodedTarget.class,
                                                        ChainedBinder.bind(
                                                                ClassMapping.of(EncodedTarget.class,
                                                                        ChainedBinder.bind(
                                                                                ClassMapping.of(EncodedTarget.class, new ProtobufTagImpl(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            // Throwing null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
