/*
 * Holds one shared encoder instance. Loading the class registers a ThreeFieldMessage descriptor
 * with SchemaRegistry, built from nested ThreeFieldDescriptor.of and ThreeFieldTag.withTag calls.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThreeFieldEncoder implements Encoder {
  /**
   * Touching INSTANCE loads the class, so registration happens once, before the first use.
   */
  public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

  static {
    // Registers the message descriptor, tagging its fields 1 to 3.
    SchemaRegistry.register(ThreeFieldDescriptor.of(ThreeFieldMessage.class,
        ThreeFieldTag.withTag(ThreeFieldDescriptor.of(ThreeFieldMessage.class,
        ThreeFieldTag.withTag(ThreeFieldDescriptor.of(ThreeFieldMessage.class,
            new ProtobufAnnotation(1)), 2)), 3)));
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
