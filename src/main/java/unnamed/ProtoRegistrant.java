/*
 * Encoder singleton whose class setup builds a field descriptor from a tag annotation nested
 * inside a second one. Its `accept` never encodes anything.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoRegistrant implements Encoder {
    public static final ProtoRegistrant INSTANCE = new ProtoRegistrant();

    static {
        Class<ProtoTag> tagClass = ProtoTag.class;
        // Tag value 1 is wrapped with tag 2, and the result is passed to `FieldDescriptors.build`.
        FieldDescriptors.build(TagAnnotations.with(ProtoTag.class,
                TagBuilder.withTag(TagAnnotations.with(tagClass, new TagValue(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object encoderContext) {
        // Always fails: a null value throws NullPointerException, any other ClassCastException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
