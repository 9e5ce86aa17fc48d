/*
 * Encoder singleton tied to TaggedTarget. Loading the class builds an encoding schema of eleven
 * chained TaggedTarget mappings. encode itself writes nothing: every call ends in an exception.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TargetBindingRegistry implements Encoder {
    /**
     * Shared instance; no other state is kept.
     */
    public static final TargetBindingRegistry INSTANCE = new TargetBindingRegistry();

    static {
        // Builds from the inside out: the innermost mapping has tag 1, and each enclosing bind
        // adds the next number, up to 11 at the outermost.
        EncodingSchema.of(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class,
                ChainedBinder.bind(ClassMapping.of(TaggedTarget.class, new ProtobufTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        // Any non-null value is rejected; a null value fails on use.
        if (value == null) {
            // The cast runs before the throw, so a context of the wrong type raises
            // ClassCastException here. A null context passes the cast.
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
