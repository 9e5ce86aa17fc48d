package unnamed;

public final class CodecPlanEncoder5 implements Encoder {
   public static final CodecPlanEncoder5 Instance = new CodecPlanEncoder5();

   static {
       Class<CodecPlan> planClass = CodecPlan.class;
       // The built map is discarded. Only the side effects of building it remain.
       UnmodifiableMaps.makeUnmodifiable(ClassBuilder.of(CodecPlan.class,
           ConfigRegistry.withTag(ClassBuilder.of(planClass, new ConfigBuilder2(1)), 2)));
   }

   @Override
   public final void encode(Object obj, Object ctx) {
       if (obj == null) {
           EncoderContext enc = (EncoderContext) ctx;
           throw null;
       }
       throw new ClassCastException();
   }
}
