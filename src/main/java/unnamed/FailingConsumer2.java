/*
 * Provides one shared Encoder whose accept never returns normally: a null first argument casts the
 * context and then throws a NullPointerException via throw null, and any other argument throws
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FailingConsumer2 implements Encoder {
    public static final FailingConsumer2 INSTANCE = new FailingConsumer2();

    static {
        // Runs once at class load, nesting three MessageType class builders tagged 1, 2 and 3.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.of(MessageType.class,
                ConfigRegistry.annotate(ClassBuilder.of(MessageType.class,
                        ConfigRegistry.annotate(ClassBuilder.of(MessageType.class, new ConfigBuilder2(1)), 2)), 3)));
    }

    @Override
    public void accept(Object obj, Object object) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) object;
            throw null;
        }
        throw new ClassCastException();
    }
}
