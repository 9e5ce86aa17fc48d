/*
 * When the class loads, it registers a three-level nested entry built from RegisteredType with
 * UnmodifiableMaps. validateEntry never returns normally, and any non-null value is rejected with
 * ClassCastException.
 */
package unnamed;

public final class ClassTypeFactory implements EntryEncoder {
    public static final ClassTypeFactory INSTANCE = new ClassTypeFactory();

    static {
        // Registers the nested type entries for RegisteredType.
        UnmodifiableMaps.register(TypeEntries.of(RegisteredType.class,
                FieldBuilder.field(TypeEntries.of(RegisteredType.class,
                        FieldBuilder.field(TypeEntries.of(RegisteredType.class, new IntMarker(1)), 2)), 3)));
    }

    @Override
    public final void validateEntry(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
