package unnamed;

/**
 * Encoder that cannot encode any value: null fails with a
 * NullPointerException, anything else with a ClassCastException.
 */
public final class NullGuardedAdapter implements TypeEncoder {

    public static final NullGuardedAdapter INSTANCE = new NullGuardedAdapter();

    static {
        // The registration runs once, when the class is loaded.
        Class<CodecPlan> type = CodecPlan.class;
        ConfigRegistry.register(
                ClassBuilder.of(CodecPlan.class, ConfigBuilder2.with(ClassBuilder.of(type, new TagValue(1)), 2))
        );
    }

    @Override
    public void accept(Object value, Object context) {
        if (value != null) {
            throw new ClassCastException();
        }

        // A context that is neither null nor an EncodingContext fails here with
        // ClassCastException.
        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }
}
