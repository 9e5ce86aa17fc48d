/*
 * Singleton Encoder. The static block runs once when the class loads. It passes ConfigAnnotation,
 * combined with a ProtobufAnnotation numbered 1 and a property numbered 2, to
 * FieldDescriptorFactory.create, and discards the returned value.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEncoder implements Encoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        Class<ConfigAnnotation> annotationType = ConfigAnnotation.class;
        FieldDescriptorFactory.create(TypeBuilder.with(ConfigAnnotation.class, PropertyFactory.create(TypeBuilder.with(annotationType, new ProtobufAnnotation(1)), 2)));
    }

    @Override // unnamed.Encoder
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
