/*
 * Singleton iw9 implementation. Its static initializer passes CodecPlan.class three times through
 * nested ClassBuilder.a and ConfigRegistry.a calls, with the arguments 1, 2 and 3, into
 * UnmodifiableMaps.a.
 */
package unnamed;

public final class NoOpCallback implements iw9 {
    public static final NoOpCallback instance = new NoOpCallback();
    static {
        Class<CodecPlan> planClass = CodecPlan.class;
        Class<CodecPlan> planClass2 = CodecPlan.class;
        UnmodifiableMaps.a(ClassBuilder.a(CodecPlan.class, ConfigRegistry.a(ClassBuilder.a(planClass2, ConfigRegistry.a(ClassBuilder.a(planClass, new mhh(1)), 2)), 3)));
    }
    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            ((jw9) context).getClass();
            throw null;
        }
        throw new ClassCastException();
    }
}
