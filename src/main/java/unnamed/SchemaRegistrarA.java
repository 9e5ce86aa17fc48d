/*
 * Encoder singleton whose class initialiser builds a nested ProtoKey schema and makes the result
 * unmodifiable. encode throws for every input: a null object ends in a NullPointerException, and
 * any other object in a ClassCastException.
 */
package unnamed;

public final class SchemaRegistrarA implements Encoder {
    public static final SchemaRegistrarA INSTANCE = new SchemaRegistrarA();

    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // All six locals refer to ProtoKey.class; they are used only in the nested createSchema
        // calls below.
        Class<ProtoKey> cls = ProtoKey.class;
        Class<ProtoKey> cls2 = ProtoKey.class;
        Class<ProtoKey> cls3 = ProtoKey.class;
        Class<ProtoKey> cls4 = ProtoKey.class;
        Class<ProtoKey> cls5 = ProtoKey.class;
        Class<ProtoKey> cls6 = ProtoKey.class;
        // Read from the inside out: the innermost schema carries IntMarker(1), and each enclosing
        // level adds a field numbered 2, 3 and so on up to 7. The outermost createSchema wraps the
        // whole chain.
        UnmodifiableMaps.makeUnmodifiable(SchemaBuilder.createSchema(ProtoKey.class,
                FieldBuilder.withField(SchemaBuilder.createSchema(cls6,
                FieldBuilder.withField(SchemaBuilder.createSchema(cls5,
                FieldBuilder.withField(SchemaBuilder.createSchema(cls4,
                FieldBuilder.withField(SchemaBuilder.createSchema(cls3,
                FieldBuilder.withField(SchemaBuilder.createSchema(cls2,
                FieldBuilder.withField(SchemaBuilder.createSchema(cls, new IntMarker(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
