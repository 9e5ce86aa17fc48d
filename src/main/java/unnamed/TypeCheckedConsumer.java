/*
 * A shared iw9 whose method a never returns normally. A null value ends in throw null, which
 * throws NullPointerException; any other value throws ClassCastException. The static block runs a
 * chain of helper calls once, when the class loads.
 */
package unnamed;

public final class TypeCheckedConsumer implements iw9 {
    public static final TypeCheckedConsumer INSTANCE = new TypeCheckedConsumer();

    static {
        p9j.a(uth.a(yqh.class, s6j.a(uth.a(yqh.class, s6j.a(uth.a(yqh.class, new ljh(1)), 2)), 3)));
    }

    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            jw9 encoderContext = (jw9)context;
            throw null;
        }
        throw new ClassCastException();
	}
}
