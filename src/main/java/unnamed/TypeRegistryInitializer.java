package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeRegistryInitializer implements Encoder {
    /**
     * Registration runs once, in the static initializer, when the class is first initialized, for
     * example on first access to INSTANCE. FieldTag(1) is innermost; each enclosing append adds
     * the next tag, ending with 11 outermost.
     */
    public static final TypeRegistryInitializer INSTANCE = new TypeRegistryInitializer();

    static {
        // nests entries for tags 1 to 11 and registers the result
        RegistryHelper.register(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class,
                TagChain.append(TypedEntry.of(EncodedType.class, new FieldTag(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) encoderContext;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
