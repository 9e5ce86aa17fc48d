/*
 * Registers a type binding for ConfigAnnotation once, when the class loads; the binding nests
 * binds tagged 1 through 4. It also exposes a singleton Encoder whose accept method throws on
 * every call.
 */
package unnamed;

public final class ConfigTypeRegistrar3 implements Encoder {

    public static final ConfigTypeRegistrar3 INSTANCE = new ConfigTypeRegistrar3();

    static {
        Class<ConfigAnnotation> firstType = ConfigAnnotation.class;
        Class<ConfigAnnotation> secondType = ConfigAnnotation.class;
        Class<ConfigAnnotation> thirdType = ConfigAnnotation.class;
        TypeRegistry.register(TypeBuilder.bind(ConfigAnnotation.class, TagBuilder.withTag(TypeBuilder.bind(thirdType, TagBuilder.withTag(TypeBuilder.bind(secondType, TagBuilder.withTag(TypeBuilder.bind(firstType, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object target) {
        // A null object reaches throw null, which raises NullPointerException; any other object
        // raises ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }

}
