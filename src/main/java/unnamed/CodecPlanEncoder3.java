package unnamed;

public final class CodecPlanEncoder3 implements Encoder {
    public static final CodecPlanEncoder3 INSTANCE = new CodecPlanEncoder3();

    @Override
    public final void encode(Object obj, Object ctx) {
        // encode never returns normally: null throws NullPointerException, and any other object
        // throws ClassCastException.
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Registration runs once, when the class is first initialised.
        Class<CodecPlan> type = CodecPlan.class;
        UnmodifiableMaps.register(ClassBuilder.of(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.of(type, ConfigRegistry.annotate(ClassBuilder.of(type, new ConfigBuilder2(1)), 2)), 3)));
    }
}
