/*
 * Firebase ObjectEncoder singleton. Loading the class registers an EncodedEvent descriptor: a
 * ProtoIntEncoder made with 3, wrapped by tag setters using 4 and then 5.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedEventHighTagEncoder implements ObjectEncoder {
  public static final EncodedEventHighTagEncoder INSTANCE = new EncodedEventHighTagEncoder();

  static {
    EncoderRegistry.register(
        ClassDescriptor.of(
            EncodedEvent.class,
            TagSetter.withTag(
                ClassDescriptor.of(
                    EncodedEvent.class,
                    TagSetter.withTag(
                        ClassDescriptor.of(EncodedEvent.class, new ProtoIntEncoder(3)), 4)),
                5)));
  }

  /**
   * Never returns normally: a null object ends in a NullPointerException from throw null, and any
   * other object in a ClassCastException.
   */
  @Override
  public final void encode(Object obj, Object oie) {
    if (obj == null) {
      ObjectEncoderContext oec = (ObjectEncoderContext) oie;
      throw null;
    }
    throw new ClassCastException();
  }
}
