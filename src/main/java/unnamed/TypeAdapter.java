package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/** Encoder whose field schema is built when the class loads; it rejects every value. */
public final class TypeAdapter implements Encoder {
  public static final TypeAdapter INSTANCE;

  static {
    INSTANCE = new TypeAdapter();
    UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.of(
	ProtoMessage.class, TagFactory.create(
	    ClassSchemaBuilder.of(ProtoMessage.class,
		new ProtobufTagAnnotation(1)), 2)));
  }

  @Override
  public final void accept(Object obj, Object obj2) {
    // Neither branch returns: null raises NullPointerException through throw null, any other value
    // ClassCastException.
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
