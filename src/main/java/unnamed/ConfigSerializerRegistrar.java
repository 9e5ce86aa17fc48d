/*
 * Exposes a singleton Encoder. Loading the class runs its static block once, which builds the same
 * three-level ConfigAnnotation value as its sibling registrar.
 */
package unnamed;

public final class ConfigSerializerRegistrar implements Encoder {
    public static final ConfigSerializerRegistrar INSTANCE = new ConfigSerializerRegistrar();

    static {
        // ProtobufAnnotation(1) is innermost. TaggedValues.a then adds 2, and after that 3, around
        // each TypeBuilder layer.
        UnmodifiableMaps.a(TypeBuilder.a(ConfigAnnotation.class,
                TaggedValues.a(TypeBuilder.a(ConfigAnnotation.class,
                        TaggedValues.a(TypeBuilder.a(ConfigAnnotation.class,
                                new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object item, Object target) {
        // This method never returns normally: null input ends in NullPointerException, and any
        // other input ends in ClassCastException.
        if (item == null) {
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }

}
