package unnamed;

public final class MessageEncoder2 implements ValueEncoder {
    public static final MessageEncoder2 INSTANCE;

    static {
        // Loading the class creates the shared instance and registers the CodecPlan descriptor
        // once.
        INSTANCE = new MessageEncoder2();
        ConfigBuilder2 configBuilder2 = new ConfigBuilder2(1);
        Class<CodecPlan> codecPlanClass = CodecPlan.class;
        DescriptorRegistry.register(ClassBuilder.create(CodecPlan.class, ConfigRegistry.configure(ClassBuilder.create(codecPlanClass, configBuilder2), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext)obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
