/*
 * ObjectWriter singleton whose static block builds a three-layer DescribedMessage schema and makes
 * it unmodifiable. Its write method always throws: a NullPointerException when obj is null,
 * otherwise a ClassCastException.
 */
package unnamed;

public final class ClassCastingConverter implements ObjectWriter
{
    public static final ClassCastingConverter INSTANCE;

    static
    {
        INSTANCE = new ClassCastingConverter();
        Class describedMessage = DescribedMessage.class;
        Class describedMessage2 = DescribedMessage.class;
        // The innermost layer carries protobuf tag 1, and the two outer layers pass 2 and 3 to
        // TagAnnotationFactory.create.
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.of(DescribedMessage.class,
                TagAnnotationFactory.create(ClassSchemaBuilder.of(describedMessage2,
                        TagAnnotationFactory.create(ClassSchemaBuilder.of(describedMessage, new ProtobufTagAnnotation(1)), 2)), 3)));
    }

    @Override
    public void write(Object obj, Object obj2)
    {
        WriteContext writeContext;
        if (obj == null)
        {
            writeContext = (WriteContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
