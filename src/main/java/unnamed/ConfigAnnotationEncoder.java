/*
 * Registers a TypeBuilder descriptor for ConfigAnnotation when the class loads. The descriptor is
 * built from ProtobufAnnotation(1) and FieldTags.field with 2. The class also offers one shared
 * encoder instance.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ConfigAnnotationEncoder implements Encoder {
    public static final ConfigAnnotationEncoder INSTANCE = new ConfigAnnotationEncoder();

    @Override
    public final void encode(Object obj, Object ctx) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<ConfigAnnotation> type = ConfigAnnotation.class;
        // This runs once, on first use of the class, such as reading INSTANCE.
        UnmodifiableMaps.register(TypeBuilder.of(ConfigAnnotation.class, FieldTags.field(TypeBuilder.of(type, new ProtobufAnnotation(1)), 2)));
    }
}
