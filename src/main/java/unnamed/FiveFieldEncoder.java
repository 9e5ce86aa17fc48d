/*
 * Holds one shared encoder instance. Loading the class registers a FiveFieldMessage descriptor,
 * built by nesting FiveFieldDescriptor.of and FiveFieldTag.withTag calls, with SchemaRegistry.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FiveFieldEncoder implements Encoder {
  /**
   * Touching INSTANCE loads the class, so registration happens once, before the first use.
   */
  public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

  static {
    // Registers the message descriptor, tagging its fields 1 to 5.
    SchemaRegistry.register(FiveFieldDescriptor.of(FiveFieldMessage.class,
        FiveFieldTag.withTag(FiveFieldDescriptor.of(FiveFieldMessage.class,
        FiveFieldTag.withTag(FiveFieldDescriptor.of(FiveFieldMessage.class,
        FiveFieldTag.withTag(FiveFieldDescriptor.of(FiveFieldMessage.class,
        FiveFieldTag.withTag(FiveFieldDescriptor.of(FiveFieldMessage.class,
            new FieldTagAnnotation(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public void encode(Object value, Object context) {
    if (value == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
