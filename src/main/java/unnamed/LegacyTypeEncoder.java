/*
 * Holds one shared encoder instance and, at class load, registers a mapping for LegacyTypeModel.
 * The mapping is built from a nested mapping with protobuf tag 1, chained with 2.
 */
package unnamed;

public final class LegacyTypeEncoder implements iw9 {

  public static final LegacyTypeEncoder INSTANCE = new LegacyTypeEncoder();

  static {
    EncoderConfig.register(
        ClassMapping.of(
            LegacyTypeModel.class,
            ChainedBinder.then(
                ClassMapping.of(
                    LegacyTypeModel.class,
                    new ProtobufTagImpl(1)),
                2)));
  }

  @Override
  public final void a(Object untypedIn, Object untypedOut) {
    if (untypedIn == null) {
      jw9 out = (jw9) untypedOut;
      throw null;
    }
    throw new ClassCastException();
  }
}
