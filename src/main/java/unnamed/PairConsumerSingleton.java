/*
 * Singleton Encoder whose static initializer registers with FieldDescriptors a descriptor for
 * ProtoKey built from tag 2 and an IntMarker of 1.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PairConsumerSingleton implements Encoder {

  /**
   * Static initializers run in textual order, so this instance exists before the registration
   * block below runs.
   */
  public static final PairConsumerSingleton INSTANCE = new PairConsumerSingleton();

  static {
    Class<ProtoKey> keyClass = ProtoKey.class;
    FieldDescriptors.register(ClassDescriptor.of(
            ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.of(keyClass, new IntMarker(1)), 2)));
  }

  @Override
  public final void accept(Object value, Object context) {
    if (value == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
