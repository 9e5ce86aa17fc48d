/*
 * Registers, when the class loads, a two-level TwoFieldMessage schema that carries tag 1 on the
 * inner binding and tag 2 on the outer one. Its write method returns normally for no input.
 */
package unnamed;

public final class TwoFieldDescriptorRegistrar implements ValueWriter {

    public static final TwoFieldDescriptorRegistrar INSTANCE = new TwoFieldDescriptorRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.put(
                TwoFieldMessage.class,
                TagFactory.create(
                        ClassSchemaBuilder.put(
                                TwoFieldMessage.class,
                                new ProtobufTagAnnotation(1)),
                        2)));
    }

    @Override
    public final void write(Object obj, Object writerContext) {

        if (obj == null) {
            WriterContext context = (WriterContext) writerContext;

            throw null;
        }

        throw new ClassCastException();
    }
}
