/*
 * An Encoder whose encode never completes normally: a null first argument throws
 * NullPointerException through throw null, any other argument ClassCastException.
 */
package unnamed;

public final class ThrowingConsumer implements Encoder {
    public static final ThrowingConsumer INSTANCE;

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            EncodingContext context = (EncodingContext)object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ThrowingConsumer instance = new ThrowingConsumer();
        INSTANCE = instance;
        Class clsConfigAnnotationTag = ConfigAnnotation.class;
        // Builds a ConfigAnnotation chain with a ProtobufAnnotation of 1 at its core, wrapped by
        // TagFactory.create with 2, then 3, then 4, and passes it to makeUnmodifiable.
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.add(clsConfigAnnotationTag, TagFactory.create(TypeBuilder.add(clsConfigAnnotationTag, TagFactory.create(TypeBuilder.add(clsConfigAnnotationTag, TagFactory.create(TypeBuilder.add(clsConfigAnnotationTag, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }
}
