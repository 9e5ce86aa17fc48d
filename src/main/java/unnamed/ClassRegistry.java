/*
 * Provides a singleton Encoder whose static initializer registers a chain of ProtoFieldTag-tagged
 * values with TagRegistry when the class is first loaded.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistry implements Encoder {
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    static {
        // All three locals hold ProtoFieldTag.class; TagHolder(1) is the innermost value and each
        // outer TaggedValue wraps the sequence from the step before.
        Class<ProtoFieldTag> firstType = ProtoFieldTag.class;
        Class<ProtoFieldTag> secondType = ProtoFieldTag.class;
        Class<ProtoFieldTag> thirdType = ProtoFieldTag.class;
        // Builds a chain of tags 1 to 4 and registers it.
        TagRegistry.register(TaggedValue.of(ProtoFieldTag.class, TagSequence.append(TaggedValue.of(thirdType, TagSequence.append(TaggedValue.of(secondType, TagSequence.append(TaggedValue.of(firstType, new TagHolder(1)), 2)), 3)), 4)));
    }

    /**
     * validate never returns normally: a null first argument ends in throw null, and any other
     * first argument ends in a ClassCastException.
     */
    @Override // unnamed.Encoder
    public final void validate(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
