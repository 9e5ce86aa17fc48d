/*
 * On class initialization, registers a factory for OptionOrBuilder made by wrapping a base factory
 * twice with OptionVersionedFactory, first with 2 and then with 3.
 */
package unnamed;

public final class ZeroCheckAdapter implements Encoder {
    public static final ZeroCheckAdapter INSTANCE = new ZeroCheckAdapter();

    static {
        Class<OptionOrBuilder> optionClass = OptionOrBuilder.class;
        // Built innermost first: OptionBaseFactory(1) is wrapped with 2, that result is wrapped
        // with 3, and the outer factory is registered.
        FactoryRegistry.register(OptionTypedFactory.create(optionClass, OptionVersionedFactory.wrap(
                OptionTypedFactory.create(optionClass, OptionVersionedFactory.wrap(
                        OptionTypedFactory.create(optionClass, new OptionBaseFactory(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally: a null first argument ends in a NullPointerException, and
        // any other value ends in a ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
