/*
 * Encoder singleton. Its static block registers EncodedMessage under a chain built by nesting
 * ClassBinding.of and TagChain.next: FirstTag(1) is innermost, followed by tags 2, 3, 4 and 5
 * outward. Four identical class locals feed the inner bindings, and the outermost binding uses the
 * class literal directly.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageTypeRegistry implements Encoder {
    public static final MessageTypeRegistry INSTANCE = new MessageTypeRegistry();

    static {
        Class<EncodedMessage> c = EncodedMessage.class;
        Class<EncodedMessage> c1 = EncodedMessage.class;
        Class<EncodedMessage> c2 = EncodedMessage.class;
        Class<EncodedMessage> c3 = EncodedMessage.class;
        EncoderSetup.register(ClassBinding.of(EncodedMessage.class,
                TagChain.next(ClassBinding.of(c3, TagChain.next(ClassBinding.of(c2, TagChain.next(ClassBinding.of(c1, TagChain.next(ClassBinding.of(c, new FirstTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Always fails: a null value ends in a NullPointerException, any other in a ClassCastException.
        if (obj == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
