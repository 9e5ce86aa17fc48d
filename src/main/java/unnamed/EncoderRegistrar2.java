/*
 * An Encoder singleton. Its static block builds a description of CodecPlan from nested builder
 * calls and passes it to UnmodifiableMaps. encode never completes normally: a null value throws
 * NullPointerException and any other value throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncoderRegistrar2 implements Encoder {
   public static final EncoderRegistrar2 INSTANCE = new EncoderRegistrar2();

   static {
       Class<CodecPlan> innerType = CodecPlan.class;
       Class<CodecPlan> secondType = CodecPlan.class;
       Class<CodecPlan> thirdType = CodecPlan.class;
       Class<CodecPlan> fourthType = CodecPlan.class;
       // The innermost call starts from a builder made with 1, and each enclosing annotate adds
       // the next tag, from 2 up to 5.
       UnmodifiableMaps.makeUnmodifiable(ClassBuilder.describe(CodecPlan.class,
               ConfigRegistry.annotate(ClassBuilder.describe(fourthType,
                       ConfigRegistry.annotate(ClassBuilder.describe(thirdType,
                               ConfigRegistry.annotate(ClassBuilder.describe(secondType,
                                       ConfigRegistry.annotate(ClassBuilder.describe(innerType, new ConfigBuilder2(1)), 2)),
                                       3)),
                               4)),
                       5)));
   }

   @Override
   public final void encode(Object value, Object context) {
       if (value == null) {
           ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
           // In Java, throw null raises a NullPointerException.
           throw null;
       }
       throw new ClassCastException();
   }
}
