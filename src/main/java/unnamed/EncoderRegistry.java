/*
 * Singleton encoder whose class initializer registers a nested annotation-link chain for CodecPlan
 * with FieldRegistry, built from field number 1 at the innermost level outward through tags 2 and
 * 3.
 */
package unnamed;

/** Encoder singleton whose {@link #encode} call always fails. */
public final class EncoderRegistry implements ObjectValueEncoder {

  public static final EncoderRegistry INSTANCE = new EncoderRegistry();

  static {
    Class<CodecPlan> planType = CodecPlan.class;
    Class<CodecPlan> planType2 = CodecPlan.class;
    FieldRegistry.register(AnnotationLink.of(CodecPlan.class, TagLink.of(AnnotationLink.of(planType2, TagLink.of(AnnotationLink.of(planType, new FieldNumber(1)), 2)), 3)));
  }

  @Override
  public final void encode(Object obj, Object obj1) {
    // A null first argument ends in throw null, which raises NullPointerException, and any other
    // argument raises ClassCastException.
    if (obj == null) {
      EncoderContext context = (EncoderContext) obj1;
      throw null;
    }
    throw new ClassCastException();
  }
}
