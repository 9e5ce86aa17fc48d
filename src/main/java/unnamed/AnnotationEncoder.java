/*
 * Singleton Encoder whose static initializer builds a map descriptor for Annotation, and whose
 * encode method always ends by throwing instead of writing output.
 */
package unnamed;

public final class AnnotationEncoder implements Encoder {
    public static final AnnotationEncoder INSTANCE = new AnnotationEncoder();

    static {
        Class<Annotation> clazz = Annotation.class;

        // The built descriptor is evaluated once and not stored.
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Annotation.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(clazz,
                        new FieldOptions(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A null object casts the context to EncoderContext and then throws a NullPointerException
        // through throw null. Any non-null object throws ClassCastException.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
