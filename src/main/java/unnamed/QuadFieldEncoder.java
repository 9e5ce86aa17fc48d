/*
 * Registers a chained field descriptor for tags 1 to 4 when the class loads, and exposes one
 * shared instance. encode never completes normally. A null object reaches throw null, which raises
 * a NullPointerException, and any other object gets a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class QuadFieldEncoder implements Encoder {
  public static final QuadFieldEncoder INSTANCE = new QuadFieldEncoder();

  // Builds the descriptors for the fields tagged 1 to 4.
  static {
    Class<FieldAnnotationType> firstType = FieldAnnotationType.class;
    Class<FieldAnnotationType> secondType = FieldAnnotationType.class;
    Class<FieldAnnotationType> thirdType = FieldAnnotationType.class;
    // Each withTag call wraps the previous descriptor, so the chain is built from the innermost
    // value 1 outward through tags 2, 3 and 4.
    Descriptors.register(FieldDescriptorFactory.of(FieldAnnotationType.class,
        FieldTagSequence.withTag(FieldDescriptorFactory.of(thirdType,
            FieldTagSequence.withTag(FieldDescriptorFactory.of(secondType,
                FieldTagSequence.withTag(FieldDescriptorFactory.of(firstType, new FieldAnnotationValue(1)), 2)), 3)), 4)));
  }

  @Override
  public void encode(final Object obj, final Object userContext) {
    if (obj == null) {
      ObjectEncoderContext ctx = (ObjectEncoderContext)userContext;
      throw null;
    }
    throw new ClassCastException();
  }
}
