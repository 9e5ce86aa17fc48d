/*
 * Singleton writer whose class initialization builds an unmodifiable, multi-level description of
 * the ConfigAnnotation class.
 */
package unnamed;

public final class ClassRegistryLarge implements ObjectWriter {
    public static final ClassRegistryLarge INSTANCE = new ClassRegistryLarge();

    static {
        Class<ConfigAnnotation> cls = ConfigAnnotation.class;
        // Built inside out: ProtobufAnnotation(1) is wrapped by TypeBuilder.of for the same class,
        // then each PropertyChain.create layer adds the next index, 2 through 6, with a
        // TypeBuilder around it. The outermost result goes to UnmodifiableMaps.makeUnmodifiable.
        // All of this runs once, when the class is first loaded.
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.of(cls,
                PropertyChain.create(TypeBuilder.of(cls,
                        PropertyChain.create(TypeBuilder.of(cls,
                                PropertyChain.create(TypeBuilder.of(cls,
                                        PropertyChain.create(TypeBuilder.of(cls,
                                                PropertyChain.create(TypeBuilder.of(cls,
                                                        new ProtobufAnnotation(1)
                                                ), 2)
                                        ), 3)
                                ), 4)
                        ), 5)
                ), 6)
        ));
    }

    @Override
    public final void write(Object o, Object o2) {
        if (o == null) {
            WriterContext writerContext = (WriterContext) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
