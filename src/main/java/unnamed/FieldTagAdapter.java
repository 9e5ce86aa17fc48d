/*
 * Provides one shared encoder instance for FieldTag values, with an encode method that ends in a
 * throw on every path. Its static initializer builds nested schema descriptors for FieldTag, one
 * per field number from 1 to 13. It passes the outermost descriptor to UnmodifiableMaps.wrap and
 * does not keep the returned value.
 */
package unnamed;

public final class FieldTagAdapter implements MessageEncoder {
    public static final FieldTagAdapter INSTANCE;

    static {
        INSTANCE = new FieldTagAdapter();
        // The nesting is built from the inside out. The innermost descriptor carries tag 1, and
        // each enclosing TagFieldBuilder.create call takes the next number, up to 13 at the
        // outermost call.
        UnmodifiableMaps.wrap(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                TagFieldBuilder.create(ClassSchemaBuilder.forClass(FieldTag.class,
                new ProtobufTagAnnotation(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)));
    }

    // A null value fails after the context type check; any other value is rejected.
    @Override
    public final void encode(final Object value, final Object context) {
        if (value == null) {
            final EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
