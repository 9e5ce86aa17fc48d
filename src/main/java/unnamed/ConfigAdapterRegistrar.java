/*
 * Holds a shared Encoder singleton whose one-time static initializer builds a nested value keyed
 * on ConfigAnnotation.class.
 */
package unnamed;

public final class ConfigAdapterRegistrar implements Encoder {
    public static final ConfigAdapterRegistrar INSTANCE = new ConfigAdapterRegistrar();

    static {
        // The layers nest from the inside out: ProtobufAnnotation(1) at the core, then tag 2, then
        // tag 3, each tied to ConfigAnnotation.class.
        UnmodifiableMaps.a(TypeBuilder.a(ConfigAnnotation.class,
                TaggedValues.a(TypeBuilder.a(ConfigAnnotation.class,
                        TaggedValues.a(TypeBuilder.a(ConfigAnnotation.class,
                                new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object item, Object target) {
        // A null item raises NullPointerException after the target is cast to EncodingContext. Any
        // other item raises ClassCastException.
        if (item == null) {
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }

}
