/*
 * Encoder singleton. Its static initializer nests ConfigAnnotation builds tagged 1 through 4 and
 * passes them to makeUnmodifiable, without storing the result.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ConfigSerializerRegistry implements Encoder {
    public static final ConfigSerializerRegistry INSTANCE = new ConfigSerializerRegistry();

    static {
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class,
                ConfigTagMod.withTag(TypeBuilder.build(ConfigAnnotation.class,
                        ConfigTagMod.withTag(TypeBuilder.build(ConfigAnnotation.class,
                                ConfigTagMod.withTag(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally: a null first argument gives a NullPointerException and
        // any other value a ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
