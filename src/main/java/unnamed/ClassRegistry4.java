package unnamed;

public final class ClassRegistry4 implements Encoder {

    public static final ClassRegistry4 INSTANCE = new ClassRegistry4();

    static {
        // Builds four nested descriptors at class load, with the innermost tagged 1 and the
        // outermost 4.
        UnmodifiableMaps.makeUnmodifiable(
                TypeDescriptor.of(CodecPlan.class, ConfigRegistry.with(TypeDescriptor.of(CodecPlan.class, ConfigRegistry.with(TypeDescriptor.of(CodecPlan.class, ConfigRegistry.with(TypeDescriptor.of(CodecPlan.class, new ConfigBuilder2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void validate(Object value, Object output) {
        // Every call throws: null ends in NullPointerException, anything else in
        // ClassCastException.
        if (value == null) {
            EncoderContext context = (EncoderContext) output;

            throw null;
        }

        throw new ClassCastException();
    }
}
