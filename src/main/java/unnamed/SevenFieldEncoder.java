/*
 * Holds one shared encoder instance. Loading the class registers a SevenFieldMessage descriptor
 * with SchemaRegistry, built from nested SevenFieldDescriptor.of and SevenFieldTag.withTag calls.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class SevenFieldEncoder implements Encoder {
  /**
   * Touching INSTANCE loads the class, so registration happens once, before the first use.
   */
  public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

  static {
    // Registers the message descriptor, tagging its fields 1 to 7.
    SchemaRegistry.register(SevenFieldDescriptor.of(SevenFieldMessage.class,
        SevenFieldTag.withTag(SevenFieldDescriptor.of(SevenFieldMessage.class,
        SevenFieldTag.withTag(SevenFieldDescriptor.of(SevenFieldMessage.class,
        SevenFieldTag.withTag(SevenFieldDescriptor.of(SevenFieldMessage.class,
        SevenFieldTag.withTag(SevenFieldDescriptor.of(SevenFieldMessage.class,
        SevenFieldTag.withTag(SevenFieldDescriptor.of(SevenFieldMessage.class,
        SevenFieldTag.withTag(SevenFieldDescriptor.of(SevenFieldMessage.class,
            new ProtobufTagAnnotation(1)), 2)), 3)), 4)), 5)), 6)), 7)));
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
