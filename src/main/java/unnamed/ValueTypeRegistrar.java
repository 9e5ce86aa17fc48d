/*
 * Encoder singleton whose static block seals a descriptor built from five nested property chains
 * tagged 1 to 5; encode never returns normally.
 */
package unnamed;

public final class ValueTypeRegistrar implements Encoder {
    public static final ValueTypeRegistrar INSTANCE = new ValueTypeRegistrar();

    static {
        DescriptorSets.seal(PropertyChain.with(AnnotatedField.class,
                TagChain.tagged(PropertyChain.with(AnnotatedField.class,
                        TagChain.tagged(PropertyChain.with(AnnotatedField.class,
                                TagChain.tagged(PropertyChain.with(AnnotatedField.class,
                                        TagChain.tagged(PropertyChain.with(AnnotatedField.class, new TagValue(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public void encode(Object value, Object context) {
        // A null value raises NullPointerException through throw null; any other value raises
        // ClassCastException.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
