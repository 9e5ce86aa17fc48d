/*
 * Exposes a single shared Encoder instance. Its static initializer builds a seven-level nested
 * mapping keyed by MappingTarget.class and passes it to UnmodifiableMaps.makeUnmodifiable. The
 * result is not stored in any field. encode takes an object and an ObjectEncoderContext but ends
 * every call by throwing.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ChainedMappingRegistrar implements Encoder {
  public static final ChainedMappingRegistrar INSTANCE = new ChainedMappingRegistrar();

  static {
    // The innermost value is ProtobufTagImpl(1). Each enclosing ClassMapping.of result is passed
    // to ChainedBinder.bind with the next number, 2 through 7, working outward.
    UnmodifiableMaps.makeUnmodifiable(
        ClassMapping.of(
            MappingTarget.class,
            ChainedBinder.bind(
                ClassMapping.of(
                    MappingTarget.class,
                    ChainedBinder.bind(
                        ClassMapping.of(
                            MappingTarget.class,
                            ChainedBinder.bind(
                                ClassMapping.of(
                                    MappingTarget.class,
                                    ChainedBinder.bind(
                                        ClassMapping.of(
                                            MappingTarget.class,
                                            ChainedBinder.bind(
                                                ClassMapping.of(
                                                    MappingTarget.class,
                                                    ChainedBinder.bind(
                                                        ClassMapping.of(
                                                            MappingTarget.class,
                                                            new ProtobufTagImpl(1)),
                                                        2)),
                                                3)),
                                        4)),
                                5)),
                        6)),
                7)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // A null object casts obj2 and then reaches throw null, which raises NullPointerException; a
    // non-null object raises ClassCastException.
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
