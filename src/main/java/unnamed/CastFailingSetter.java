/*
 * Encoder whose accept throws on every call: a NullPointerException from throw null when the value
 * is null, and a ClassCastException otherwise. Loading the class registers a descriptor built from
 * a ProtobufTag annotation with value 1 at index 2.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class CastFailingSetter implements Encoder{
  public static final CastFailingSetter INSTANCE = new CastFailingSetter();

  static {
    Class<ProtobufTag> tagType = ProtobufTag.class;
    DescriptorFactory.register(TagAnnotations.of(ProtobufTag.class,
        AnnotationIndex.withIndex(TagAnnotations.of(tagType, new ProtobufTagValue(1)), 2)));
  }

  @Override
  public final void accept(Object value, Object context) {
    if (value == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
