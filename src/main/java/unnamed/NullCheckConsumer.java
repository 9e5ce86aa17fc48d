/*
 * Encoder singleton. Its static initializer registers a binding for Option made of nested tag
 * wrappers, and encode never returns normally because both of its branches throw.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class NullCheckConsumer implements Encoder {
    public static final NullCheckConsumer instance = new NullCheckConsumer();

    static {
        Class<Option> c = Option.class;
        Class<Option> c2 = Option.class;
        // The innermost binding holds TagHolder(1); it is wrapped with tag 2 and then tag 3 before
        // registration.
        Registrations.register(ClassBindings.bind(Option.class,
                TagWrappers.wrap(ClassBindings.bind(c2, TagWrappers.wrap(ClassBindings.bind(c, new TagHolder(1)), 2)), 3)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
