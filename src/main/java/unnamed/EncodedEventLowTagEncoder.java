/*
 * Firebase ObjectEncoder singleton. Loading the class registers an EncodedEvent descriptor: a
 * ProtoIntEncoder made with 1, wrapped by tag setters using 2 and then 3.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedEventLowTagEncoder implements ObjectEncoder {
  public static final EncodedEventLowTagEncoder INSTANCE = new EncodedEventLowTagEncoder();

  static {
    EncoderRegistry.register(
        ClassDescriptor.of(
            EncodedEvent.class,
            TagSetter.withTag(
                ClassDescriptor.of(
                    EncodedEvent.class,
                    TagSetter.withTag(
                        ClassDescriptor.of(EncodedEvent.class, new ProtoIntEncoder(1)), 2)),
                3)));
  }

  /**
   * Never returns normally: null ends in a NullPointerException from throw null, anything else in
   * a ClassCastException.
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
