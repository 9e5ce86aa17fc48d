/*
 * Singleton iw9 that always throws from a: NullPointerException through throw null for a null
 * value, ClassCastException for anything else.
 */
package unnamed;

public final class TwoFieldEncoder implements iw9 {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    static {
        Class<fkj> type = fkj.class;
        p9j.a(ilj.a(fkj.class, jdk.a(ilj.a(type, new yhj(1)), 2)));
    }

    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            jw9 encoderContext = (jw9) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
