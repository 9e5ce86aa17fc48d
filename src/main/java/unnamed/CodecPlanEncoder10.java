package unnamed;

public final class CodecPlanEncoder10 implements Encoder {
    public static final CodecPlanEncoder10 INSTANCE = new CodecPlanEncoder10();

    static {
        Class<CodecPlan> cls = CodecPlan.class;
        UnmodifiableMaps.of(ClassBuilder.of(CodecPlan.class,
                ConfigRegistry.wrap(ClassBuilder.of(CodecPlan.class,
                ConfigRegistry.wrap(ClassBuilder.of(CodecPlan.class, ConfigRegistry.wrap(ClassBuilder.of(CodecPlan.class, ConfigRegistry.wrap(ClassBuilder.of(CodecPlan.class, ConfigRegistry.wrap(ClassBuilder.of(cls, new ConfigBuilder2(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
