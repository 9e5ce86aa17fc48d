/*
 * A singleton encoder. Its static initializer builds a field schema for EventMessage with nested
 * tags 1 through 5 and makes it unmodifiable. encode always throws: a NullPointerException for a
 * null value, and a ClassCastException for anything else.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistration implements Encoder {
  public static final ClassRegistration INSTANCE;

  static {
    INSTANCE = new ClassRegistration();
    Class<EventMessage> cls = EventMessage.class;
    Class<EventMessage> cls2 = EventMessage.class;
    Class<EventMessage> cls3 = EventMessage.class;
    Class<EventMessage> cls4 = EventMessage.class;
    // The innermost field gets tag 1, and each outer withTag wraps it with the next tag, up to 5.
    UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.field(EventMessage.class,
        TagFactory.withTag(ClassSchemaBuilder.field(cls4,
            TagFactory.withTag(ClassSchemaBuilder.field(cls3,
                TagFactory.withTag(ClassSchemaBuilder.field(cls2,
                    TagFactory.withTag(ClassSchemaBuilder.field(cls, new ProtobufTagAnnotation(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
