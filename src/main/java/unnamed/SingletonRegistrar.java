/*
 * An Encoder singleton whose static initializer registers a field descriptor. It binds FieldTag,
 * built from FieldTagImpl(1), with number 2.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class SingletonRegistrar implements Encoder {

    public static final SingletonRegistrar INSTANCE =
            new SingletonRegistrar();

    static {
        // The registration runs once, when this class is first initialized.
        Class<FieldTag> tagType = FieldTag.class;
        FieldDescriptors.register(AnnotationBinding.of(FieldTag.class,
                FieldNumbering.number(AnnotationBinding.of(tagType, new FieldTagImpl(1)), 2)));
    }

    @Override
    public final void apply(Object objectToEncode, Object dataEncoder) {
        // apply never returns normally: null input throws NullPointerException through throw null,
        // and any other input throws ClassCastException.
        if (objectToEncode == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) dataEncoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
