/*
 * Singleton encoder whose class initializer registers a descriptor built from three nested
 * field-tag links with tag values 1, 2 and 3. encode throws on every call: a NullPointerException
 * for a null value and a ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingConsumer2 implements Encoder {
    public static final ThrowingConsumer2 INSTANCE = new ThrowingConsumer2();

    static {
        DescriptorRegistry.register(TagLinks.link(FieldTag.class, TagIndex.with(TagLinks.link(FieldTag.class, TagIndex.with(TagLinks.link(FieldTag.class, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            final ObjectEncoderContext context = (ObjectEncoderContext)obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
