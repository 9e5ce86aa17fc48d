package unnamed;

public final class FieldSerializerRegistrar2 implements iw9 {
    public static final FieldSerializerRegistrar2 INSTANCE = new FieldSerializerRegistrar2();

    static {
        Class<yqh> type = yqh.class;
        p9j.a(uth.a(yqh.class, s6j.a(uth.a(type, new ljh(1)), 2)));
    }

    /**
     * Never returns normally: null raises NullPointerException through throw null, and any other
     * value raises ClassCastException.
     */
    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            jw9 encoderContext = (jw9) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
