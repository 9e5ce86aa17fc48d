/*
 * When the class loads, it registers a three-level nested ConfigAnnotation entry, with a
 * ProtobufAnnotation at the innermost level, through UnmodifiableMaps. validateEntry ends every
 * call with an exception, and ClassCastException is thrown for any non-null value.
 */
package unnamed;

public final class ConfigTypeFactory implements EntryEncoder {
    public static final ConfigTypeFactory INSTANCE = new ConfigTypeFactory();

    static {
        // Registers the nested type entries for ConfigAnnotation.
        UnmodifiableMaps.register(ConfigEntries.of(ConfigAnnotation.class,
                ConfigFieldBuilder.field(ConfigEntries.of(ConfigAnnotation.class,
                        ConfigFieldBuilder.field(ConfigEntries.of(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void validateEntry(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
