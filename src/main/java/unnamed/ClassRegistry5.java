/*
 * Singleton writer whose class setup builds a nested, unmodifiable registration chain for
 * CodecPlan.
 */
package unnamed;

public final class ClassRegistry5 implements ObjectWriter {
    public static final ClassRegistry5 INSTANCE = new ClassRegistry5();

    static {
        Class<CodecPlan> cls = CodecPlan.class;
        // The innermost ConfigBuilder2(1) is wrapped in three ClassBuilder and ConfigRegistry
        // layers numbered 2, 3 and 4, and the result is made unmodifiable.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.of(cls, ConfigRegistry.register(ClassBuilder.of(cls, ConfigRegistry.register(ClassBuilder.of(cls, ConfigRegistry.register(ClassBuilder.of(cls, new ConfigBuilder2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void write(Object obj, Object obj2) {
        if (obj == null) {
            WriterContext writerContext = (WriterContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
