/*
 * At class load, registers a schema for EncodedMessage built with protobuf tag 1 and wrapped with
 * 2. accept throws on every input: NullPointerException for null and ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ValidatingConsumer implements Encoder {

  public static final ValidatingConsumer INSTANCE = new ValidatingConsumer();

  static {
    Class<EncodedMessage> messageClass = EncodedMessage.class;
    DescriptorRegistry.register(ClassSchemaBuilder.of(EncodedMessage.class,
        TagWrapper.wrap(ClassSchemaBuilder.of(messageClass, new ProtobufTagAnnotation(1)), 2)));
  }

  @Override
  public final void accept(Object obj, Object ctx) {
    // Only a null message passes the type check, and encoding it fails.
    if (obj == null) {
      ObjectEncoderContext objCtx = (ObjectEncoderContext) ctx;
      throw null;
    }
    throw new ClassCastException();
  }
}
