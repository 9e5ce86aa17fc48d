/*
 * Provides one shared ValueEncoder whose encode always throws: a null value throws
 * NullPointerException through throw null, and any other value throws ClassCastException.
 */
package unnamed;

public final class ThrowingTargetSink implements ValueEncoder {
    public static final ThrowingTargetSink INSTANCE = new ThrowingTargetSink();

    static {
        UnmodifiableMaps.makeUnmodifiable(
                SingletonMaps.of(Option.class, new FieldTagOptions(1)));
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
