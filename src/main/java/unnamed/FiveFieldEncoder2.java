package unnamed;

public final class FiveFieldEncoder2 implements iw9 {
    public static final FiveFieldEncoder2 INSTANCE = new FiveFieldEncoder2();

    static {
        // The registration call runs once, when the class is loaded.
        Class<yqh> type1 = yqh.class;
        Class<yqh> type2 = yqh.class;
        Class<yqh> type3 = yqh.class;
        Class<yqh> type4 = yqh.class;
        p9j.a(uth.a(yqh.class,
                s6j.a(uth.a(type4, s6j.a(uth.a(type3, s6j.a(uth.a(type2, s6j.a(uth.a(type1, new ljh(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void a(Object value, Object context) {
        // Every call throws: a null value gives NullPointerException, any other value gives
        // ClassCastException.
        if (value == null) {
            jw9 encoderContext = (jw9) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
