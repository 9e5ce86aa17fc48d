/*
 * Encoder singleton whose class initializer registers a nested FieldTag chain built from seed 1
 * and indices 2 and 3. encode always throws.
 */
package unnamed;

public final class TypeCheckedAdapter implements Encoder {
    public static final TypeCheckedAdapter INSTANCE = new TypeCheckedAdapter();

    static {
        Class<FieldTag> innerTagClass = FieldTag.class;
        Class<FieldTag> middleTagClass = FieldTag.class;
        TagRegistry.register(TaggedValue.of(FieldTag.class, TagChain.withIndex(TaggedValue.of(middleTagClass, TagChain.withIndex(TaggedValue.of(innerTagClass, new TagSeed(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object throws NullPointerException through throw null, and any other object
        // throws ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
