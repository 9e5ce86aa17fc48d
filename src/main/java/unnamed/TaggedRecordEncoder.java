/*
 * A singleton encoder for TaggedRecord. Its static initializer nests ClassDescriptor.create and
 * FieldBuilder.create calls with the integers 2 and 3 around an IntMarker(1), and passes the
 * result to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TaggedRecordEncoder implements Encoder {
    public static final TaggedRecordEncoder INSTANCE = new TaggedRecordEncoder();

    @Override
    public final void encode(Object object, Object objectEncoderContext$Builder) {
        if (object == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext$Builder;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.create(TaggedRecord.class,
                FieldBuilder.create(ClassDescriptor.create(TaggedRecord.class,
                        FieldBuilder.create(ClassDescriptor.create(TaggedRecord.class, new IntMarker(1)), 2)), 3)));
    }
}
