/*
 * Exposes a single shared Encoder instance. Its static initializer maps ConfigAnnotation to
 * ProtobufAnnotation(1) and discards the unmodifiable result. encode ends every call by throwing.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeMappingRegistrar implements Encoder {
  public static final TypeMappingRegistrar INSTANCE = new TypeMappingRegistrar();

  static {
    UnmodifiableMaps.makeUnmodifiable(
        TypeBuilder.forType(ConfigAnnotation.class, new ProtobufAnnotation(1)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // A null object gives NullPointerException and any other object gives ClassCastException.
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
