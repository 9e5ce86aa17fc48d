package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Encoder singleton whose static block registers a codec plan configuration.
 */
public final class NullCheckingConsumer implements Encoder {
    public static final NullCheckingConsumer INSTANCE = new NullCheckingConsumer();

    static {
        // This runs once when the class is first loaded. It builds a CodecPlan entry with option 2
        // around an inner CodecPlan entry that is configured with 1.
        UnmodifiableMaps.register(
                ClassBuilder.forClass(
                        CodecPlan.class,
                        ConfigRegistry.withOption(
                                ClassBuilder.forClass(
                                        CodecPlan.class,
                                        new ConfigBuilder2(1)
                                ), 2
                        )
                )
        );
    }

    @Override
    public final void accept(Object object, Object objectEncoderContext) {
        if (object == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
