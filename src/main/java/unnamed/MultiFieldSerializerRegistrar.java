/*
 * Singleton iw9 whose static block nests four ilj.a(fkj, ...) calls, seeded with yhj(1) and then
 * tagged 2, 3 and 4 by jdk.a, and hands the result to p9j.a.
 */
package unnamed;

public final class MultiFieldSerializerRegistrar implements iw9 {
    public static final MultiFieldSerializerRegistrar INSTANCE = new MultiFieldSerializerRegistrar();

    static {
        Class<fkj> type = fkj.class;
        Class<fkj> type2 = fkj.class;
        Class<fkj> type3 = fkj.class;
        p9j.a(ilj.a(fkj.class, jdk.a(ilj.a(type3, jdk.a(ilj.a(type2, jdk.a(ilj.a(type, new yhj(1)), 2)), 3)), 4)));
    }

    @Override
    public final void a(Object value, Object context) {
        // The method never returns normally: null throws NullPointerException through throw null,
        // and any other value throws ClassCastException.
        if (value == null) {
            jw9 encoderContext = (jw9) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
