/*
 * Provides a single shared Encoder instance. Its accept method never completes normally: a null
 * object raises a NullPointerException and any other object a ClassCastException. A static
 * initializer builds a nested chain of ConfigAnnotation descriptors numbered 1 to 5 from the
 * innermost outward.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeRegistrar implements Encoder {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.of(ConfigAnnotation.class, AnnotationFactory.create(TypeBuilder.of(ConfigAnnotation.class, AnnotationFactory.create(TypeBuilder.of(ConfigAnnotation.class, AnnotationFactory.create(TypeBuilder.of(ConfigAnnotation.class, AnnotationFactory.create(TypeBuilder.of(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)));
    }

    @Override // unnamed.Encoder
    public final void accept(Object obj, Object context) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
