package unnamed;

public final class ClassCastingValidator implements iw9 {
    public static final ClassCastingValidator INSTANCE = new ClassCastingValidator();

    static {
        Class<aej> cls = aej.class;
        // Result is not kept
        p9j.a(qej.a(aej.class, t6k.a(qej.a(cls, new m9j(1)), 2)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        if (obj == null) {
            jw9 context = (jw9) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
