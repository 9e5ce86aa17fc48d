package unnamed;

public final class CodecPlanEncoder2 implements MessageEncoder {
    public static final CodecPlanEncoder2 INSTANCE = new CodecPlanEncoder2();

    static {
        // Builds descriptors for tags 1 and 2; the result is not kept.
        Class<CodecPlan> type = CodecPlan.class;
        FieldDescriptorFactory.create(PropertyMapBuilder.of(CodecPlan.class,
                TagPropertyUtil.withTag(PropertyMapBuilder.of(type, new ProtoFieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object request, Object context) {
        // Always throws: NullPointerException for null, ClassCastException otherwise.
        if (request == null) {
            EncodingContext encoder = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
