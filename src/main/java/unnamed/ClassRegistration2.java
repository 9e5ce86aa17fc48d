/*
 * Registers, once when the class is loaded, an encoder annotation built by nesting
 * ConfigAnnotation field descriptors four deep, with each layer tagged by a number. The singleton
 * INSTANCE is the shared object callers use.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistration2 implements Encoder {
    public static final ClassRegistration2 INSTANCE = new ClassRegistration2();

    static {
        Class<ConfigAnnotation> innerType = ConfigAnnotation.class;
        Class<ConfigAnnotation> middleType = ConfigAnnotation.class;
        Class<ConfigAnnotation> outerType = ConfigAnnotation.class;
        // The innermost call wraps ProtobufAnnotation(1), and each enclosing withTag adds tag 2,
        // then 3, then 4, so the outermost descriptor carries tag 4.
        EncoderRegistry.register(
                FieldAnnotations.with(ConfigAnnotation.class,
                        FieldTags.withTag(
                                FieldAnnotations.with(outerType,
                                        FieldTags.withTag(
                                                FieldAnnotations.with(middleType,
                                                        FieldTags.withTag(
                                                                FieldAnnotations.with(innerType,
                                                                        new ProtobufAnnotation(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public final void validate(Object value, Object context) {
        // Both branches end by throwing: a null value raises NullPointerException through throw
        // null, and any other value raises ClassCastException.
        if (value == null) {
            final ObjectEncoderContext dataEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
