/*
 * Singleton Encoder whose static block builds a nested, tagged ConfigAnnotation map. encode never
 * returns normally: a null object ends in NullPointerException through throw null, and any other
 * object in ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeAdapterRegistration implements Encoder {
    public static final TypeAdapterRegistration INSTANCE = new TypeAdapterRegistration();

    static {
        Class<ConfigAnnotation> cls = ConfigAnnotation.class;
        UnmodifiableMaps.of(TypeBuilder.entry(ConfigAnnotation.class, TagWrappers.withTag(TypeBuilder.entry(cls, TagWrappers.withTag(TypeBuilder.entry(cls, new ProtobufAnnotation(1)), 2)), 3)));
    }

    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
