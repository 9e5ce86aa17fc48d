/*
 * Encoder singleton that throws on every call: ClassCastException for a non-null value,
 * NullPointerException for null.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class NoOpTypeAdapter implements Encoder {
    public static final NoOpTypeAdapter INSTANCE = new NoOpTypeAdapter();

    static {
        Class<ProtoKey> cls = ProtoKey.class;
        Class<ProtoKey> cls2 = ProtoKey.class;
        Class<ProtoKey> cls3 = ProtoKey.class;
        Class<ProtoKey> cls4 = ProtoKey.class;
        // The descriptor nests FieldTag.tagged around FieldBuilder.of(ProtoKey.class, ...) calls.
        // The innermost holds IntMarker(1), and tags 2 through 5 wrap it outward.
        ClassDescriptor.create(FieldBuilder.of(ProtoKey.class,
                FieldTag.tagged(FieldBuilder.of(cls4, FieldTag.tagged(FieldBuilder.of(cls3, FieldTag.tagged(FieldBuilder.of(cls2, FieldTag.tagged(FieldBuilder.of(cls, new IntMarker(1)), 2)), 3)), 4)), 5)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        // Only a null value is accepted, and encoding it is not supported
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
