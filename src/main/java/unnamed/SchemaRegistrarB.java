/*
 * Encoder singleton whose class initialiser builds an EventKey schema tagged 1 and makes it
 * unmodifiable. encode throws for every input.
 */
package unnamed;

public final class SchemaRegistrarB implements Encoder {
    public static final SchemaRegistrarB INSTANCE = new SchemaRegistrarB();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.create(EventKey.class, new ProtobufTagAnnotation(1)));
    }

    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
