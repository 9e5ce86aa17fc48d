/*
 * Encoder singleton whose static block builds a CodecPlan descriptor and passes it through
 * makeUnmodifiable. encode never returns normally.
 */
package unnamed;

public final class RegistryBinderA implements ValueEncoder {

    public static final RegistryBinderA INSTANCE = new RegistryBinderA();

    static {
        Class<CodecPlan> cls = CodecPlan.class;
        Class<CodecPlan> cls2 = CodecPlan.class;
        // Nested calls: a builder with 1 is registered with 2, wrapped again, registered with 3,
        // and the result is discarded after makeUnmodifiable.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.create(CodecPlan.class, ConfigRegistry.register(ClassBuilder.create(cls2, ConfigRegistry.register(ClassBuilder.create(cls, new ConfigBuilder2(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null value throws NullPointerException through throw null; any other value throws
        // ClassCastException.
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
