/*
 * Registers, when the class loads, a nested binding of SixFieldTarget that carries field tags 1
 * through 6, wrapped by makeUnmodifiable. The shared INSTANCE serves as a ValueWriter, but its
 * write method ends in an exception for every input, null or not, and never returns normally.
 */
package unnamed;

public final class SixFieldDescriptorRegistrar implements ValueWriter {

    public static final SixFieldDescriptorRegistrar INSTANCE = new SixFieldDescriptorRegistrar();

    static {
        // Nesting runs inside out: the innermost binding is built with tag 1, and each enclosing
        // chain call adds the next number, ending with 6 at the outermost level.
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.bind(
                SixFieldTarget.class,
                ChainedBinder.chain(
                        ClassMapping.bind(
                                SixFieldTarget.class,
                                ChainedBinder.chain(
                                        ClassMapping.bind(
                                                SixFieldTarget.class,
                                                ChainedBinder.chain(
                                                        ClassMapping.bind(
                                                                SixFieldTarget.class,
                                                                ChainedBinder.chain(
                                                                        ClassMapping.bind(
                                                                                SixFieldTarget.class,
                                                                                ChainedBinder.chain(
                                                                                        ClassMapping.bind(
                                                                                                SixFieldTarget.class,
                                                                                                new ProtobufTagImpl(1)),
                                                                                        2)),
                                                                        3)),
                                                        4)),
                                        5)),
                        6)));
    }

    @Override
    public final void write(Object obj, Object writerContext) {

        // A null object ends in a thrown exception after the context cast, and any other object
        // gets a ClassCastException, so write never returns normally.
        if (obj == null) {
            // The cast itself throws a ClassCastException if writerContext is not a WriterContext.
            WriterContext context = (WriterContext) writerContext;

            throw null;
        }

        throw new ClassCastException();
    }
}
