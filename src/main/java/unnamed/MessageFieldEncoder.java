/*
 * Field encoder for EncodedMessage. When the class loads, it registers a nested chain of field
 * tags 1 to 4 for that class. Every encode call ends in an exception.
 */
package unnamed;

public final class MessageFieldEncoder implements ValueEncoder {
    public static final MessageFieldEncoder INSTANCE = new MessageFieldEncoder();

    static {
        Class<EncodedMessage> messageClass = EncodedMessage.class;
        // Tag 1 is wrapped first, and steps with tags 2, 3 and 4 are layered around it, giving one
        // nested registration.
        FieldTagRegistry.register(FieldTagLink.wrap(EncodedMessage.class, FieldTagStep.withTag(FieldTagLink.wrap(messageClass, FieldTagStep.withTag(FieldTagLink.wrap(messageClass, FieldTagStep.withTag(FieldTagLink.wrap(messageClass, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncodingSink sink = (EncodingSink) obj2;
            // A null value raises NullPointerException through throw null. Any other value reaches
            // the ClassCastException below.
            throw null;
        }
        throw new ClassCastException();
    }
}
