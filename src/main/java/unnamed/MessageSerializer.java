/*
 * Encoder singleton. Its static initializer hands DescriptorFactory.create a chain of nested
 * property entries tagged 1 to 5, from the inside out.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageSerializer implements Encoder {
  public static final MessageSerializer instance = new MessageSerializer();

  static {
    DescriptorFactory.create(
        PropertyEntry.of(FieldTag.class,
            TaggedProperty.of(
                PropertyEntry.of(FieldTag.class,
                    TaggedProperty.of(
                        PropertyEntry.of(FieldTag.class,
                            TaggedProperty.of(
                                PropertyEntry.of(FieldTag.class,
                                    TaggedProperty.of(
                                        PropertyEntry.of(FieldTag.class, new FieldTagValue(1)), 2)),
                                3)),
                        4)),
                5)));
  }

  @Override
  public final void write(Object obj, Object ctx) {
    // write never completes normally: a null object throws NullPointerException, and any other
    // object throws ClassCastException.
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
      throw null;
    }
    throw new ClassCastException();
  }
}
