/*
 * Exposes a single shared Encoder instance. Its static initializer builds a three-level nested
 * mapping keyed by MappingTarget.class and discards the unmodifiable result. encode ends every
 * call by throwing.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PropertyMappingRegistrar implements Encoder {
  public static final PropertyMappingRegistrar INSTANCE = new PropertyMappingRegistrar();

  static {
    // The innermost value is ProtobufTagImpl(1), and outer levels are bound with 2 and then 3.
    UnmodifiableMaps.makeUnmodifiable(
        ClassMapping.of(
            MappingTarget.class,
            ChainedBinder.bind(
                ClassMapping.of(
                    MappingTarget.class,
                    ChainedBinder.bind(
                        ClassMapping.of(MappingTarget.class, new ProtobufTagImpl(1)), 2)),
                3)));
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
