/*
 * Singleton encoder for LegacyTypeModel whose static initializer registers a nested chain of type
 * links and index links with EncoderSetup when the class loads. The chain is built
 * innermost-first: a seed of 1 wrapped by a type link, then alternating index links numbered 2
 * through 7 and type links, with one more type link outermost.
 */
package unnamed;

public final class LegacyTypeModelEncoder implements Encoder {
    public static final LegacyTypeModelEncoder INSTANCE = new LegacyTypeModelEncoder();

    static {
        // All six local Class references name LegacyTypeModel; they feed only the inner levels of
        // the chain below.
        Class<LegacyTypeModel> type1 = LegacyTypeModel.class;
        Class<LegacyTypeModel> type2 = LegacyTypeModel.class;
        Class<LegacyTypeModel> type3 = LegacyTypeModel.class;
        Class<LegacyTypeModel> type4 = LegacyTypeModel.class;
        Class<LegacyTypeModel> type5 = LegacyTypeModel.class;
        Class<LegacyTypeModel> type6 = LegacyTypeModel.class;
        // Nested field chain for LegacyTypeModel, numbered 1 to 7
        EncoderSetup.apply(LegacyTypeLink.of(LegacyTypeModel.class,
                LegacyIndexLink.of(LegacyTypeLink.of(type6,
                LegacyIndexLink.of(LegacyTypeLink.of(type5,
                LegacyIndexLink.of(LegacyTypeLink.of(type4, LegacyIndexLink.of(LegacyTypeLink.of(type3, LegacyIndexLink.of(LegacyTypeLink.of(type2, LegacyIndexLink.of(LegacyTypeLink.of(type1, new LegacyIndexSeed(1)), 2)), 3)), 4)), 5)), 6)), 7)));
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
