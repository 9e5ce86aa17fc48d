package unnamed;

public final class CodecPlanEncoder4 implements ValueEncoder {
  public static final CodecPlanEncoder4 INSTANCE = new CodecPlanEncoder4();

  static {
    // Builds five tagged field mappings for CodecPlan once, at class load.
    UnmodifiableMaps.makeUnmodifiable(ClassBuilder.wrap(CodecPlan.class, ConfigRegistry.tagged(
        ClassBuilder.wrap(CodecPlan.class, ConfigRegistry.tagged(ClassBuilder.wrap(CodecPlan.class,
            ConfigRegistry.tagged(ClassBuilder.wrap(CodecPlan.class, ConfigRegistry.tagged(
                ClassBuilder.wrap(CodecPlan.class,
                    new ConfigBuilder2(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    // Never returns normally: null throws NullPointerException and any other value throws
    // ClassCastException.
    if (obj == null) {
      EncoderContext encoderContext = (EncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
