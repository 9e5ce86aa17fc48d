package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Static initializers run in textual order, so INSTANCE exists before the nested binding is
 * registered at class load.
 */
public final class RegistryInitializer implements Encoder {
    public static final RegistryInitializer INSTANCE = new RegistryInitializer();

    static {
        Class<FieldProperty> innerType = FieldProperty.class;
        Class<FieldProperty> middleType = FieldProperty.class;
        // Registers the property bound three levels deep, tagged 1 at the innermost level.
        PropertyRegistry.register(PropertyBinding.bind(FieldProperty.class,
                PositionedValue.at(PropertyBinding.bind(middleType,
                        PositionedValue.at(PropertyBinding.bind(innerType, new TagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always fails: a null value throws NullPointerException, any other value ClassCastException.
        if (value == null) {
            // With a null value, a context that is not an ObjectEncoderContext fails this cast
            // first and throws ClassCastException instead.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
