/*
 * A singleton encoder for TaggedEvent. Its static initializer builds a TypeDescriptor for
 * TaggedEvent by nesting five ConfigRegistry.create calls with the integers 1 to 5 around a
 * ConfigBuilder2(1), and passes the result to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TaggedEventEncoder implements Encoder {
    public static final TaggedEventEncoder INSTANCE = new TaggedEventEncoder();

    @Override
    public final void encode(Object object, Object objectEncoderContext$Builder) {
        if (object == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext$Builder;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        UnmodifiableMaps.makeUnmodifiable(TypeDescriptor.create(TaggedEvent.class, ConfigRegistry.create(TypeDescriptor.create(TaggedEvent.class, ConfigRegistry.create(TypeDescriptor.create(TaggedEvent.class, ConfigRegistry.create(TypeDescriptor.create(TaggedEvent.class, ConfigRegistry.create(TypeDescriptor.create(TaggedEvent.class, 
                new ConfigBuilder2(1)), 2)), 3)), 4)), 5)));
    }
}
