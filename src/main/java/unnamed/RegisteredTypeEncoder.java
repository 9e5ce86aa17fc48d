package unnamed;

public final class RegisteredTypeEncoder implements Encoder {
    public static final RegisteredTypeEncoder INSTANCE = new RegisteredTypeEncoder();

    static {
        Class<RegisteredType> type1 = RegisteredType.class;
        Class<RegisteredType> type2 = RegisteredType.class;
        // Nested field chain for RegisteredType, numbered 1 to 3
        EncoderSetup.apply(TypeLink.of(RegisteredType.class, IndexLink.of(TypeLink.of(type2, IndexLink.of(TypeLink.of(type1, new IndexSeed(1)), 2)), 3)));
    }

    // Always fails: a null value throws NullPointerException, anything else ClassCastException
    @Override // unnamed.Encoder
    public final void bind(Object value, Object binder) {
        if (value == null) {
            ValueBinder valueBinder = (ValueBinder) binder;
            throw null;
        }
        throw new ClassCastException();
    }
}
