/*
 * Value encoder with a shared instance whose encode never returns normally. With a null value,
 * throw null raises a NullPointerException; with any other value it raises ClassCastException. The
 * static block builds a nested unmodifiable map keyed by the primitive encoder class, with field
 * options at its core.
 */
package unnamed;

public final class TypeSetterRegistry implements ValueEncoder {
    public static final TypeSetterRegistry INSTANCE = new TypeSetterRegistry();

    static {
        Class<TPrimitiveEncoder> cls = TPrimitiveEncoder.class;
        Class<TPrimitiveEncoder> cls2 = TPrimitiveEncoder.class;
        // The nested map is built and then discarded.
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(TPrimitiveEncoder.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(cls2, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(cls, new FieldOptions(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
