/*
 * Encoder singleton whose class initialiser builds a CodecPlan entry with ConfigBuilder2(1)
 * through ClassBuilder.of and makes it unmodifiable. accept throws NullPointerException for a null
 * value and ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeSerializerRegistrar implements Encoder {
  public static final TypeSerializerRegistrar INSTANCE = new TypeSerializerRegistrar();

  static {
    UnmodifiableMaps.makeUnmodifiable(ClassBuilder.of(CodecPlan.class, new ConfigBuilder2(1)));
  }

  @Override
  public final void accept(Object encodable, Object encoderCtx) {
    if (encodable == null) {
      final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderCtx;
      throw new NullPointerException();
    }
    throw new ClassCastException();
  }
}
