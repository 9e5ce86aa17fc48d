/*
 * Value encoder whose static setup builds a nested chain of RecordAnnotation entries tagged 1
 * through 8.
 */
package unnamed;

public final class RecordTypeRegistrar implements ValueEncoder {

    public static final RecordTypeRegistrar instance = new RecordTypeRegistrar();

    static {
        // Read from the inside out: the innermost build holds RecordTag 1, and each enclosing
        // RecordTags.create wraps it with the next number up to 8. Adding a tag means adding one
        // more build and create layer around the outside.
        UnmodifiableMaps.makeUnmodifiable(RecordTypeBuilder.build(RecordAnnotation.class,
                RecordTags.create(RecordTypeBuilder.build(RecordAnnotation.class,
                RecordTags.create(RecordTypeBuilder.build(RecordAnnotation.class,
                RecordTags.create(RecordTypeBuilder.build(RecordAnnotation.class,
                RecordTags.create(RecordTypeBuilder.build(RecordAnnotation.class,
                RecordTags.create(RecordTypeBuilder.build(RecordAnnotation.class,
                RecordTags.create(RecordTypeBuilder.build(RecordAnnotation.class,
                RecordTags.create(RecordTypeBuilder.build(RecordAnnotation.class, new RecordTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // A null value throws NullPointerException; any other value throws ClassCastException.
        if (value == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
