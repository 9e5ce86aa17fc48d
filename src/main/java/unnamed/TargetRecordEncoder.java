/*
 * Shared encoder for TargetRecord. Its static initializer builds a nested field mapping with tags
 * 1 through 7 and wraps it as unmodifiable when the class loads.
 */
package unnamed;

public final class TargetRecordEncoder implements ValueEncoder {
  public static final TargetRecordEncoder INSTANCE = new TargetRecordEncoder();

  static {
    UnmodifiableMaps.makeUnmodifiable(ClassMapping.wrap(TargetRecord.class, ChainedBinder.tagged(
        ClassMapping.wrap(TargetRecord.class, ChainedBinder.tagged(
            ClassMapping.wrap(TargetRecord.class, ChainedBinder.tagged(
                ClassMapping.wrap(TargetRecord.class, ChainedBinder.tagged(
                    ClassMapping.wrap(TargetRecord.class, ChainedBinder.tagged(
                        ClassMapping.wrap(TargetRecord.class, ChainedBinder.tagged(
                            ClassMapping.wrap(TargetRecord.class,
                                new ProtobufTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    // Every call throws: throw null raises a NullPointerException for a null object, and any other
    // object gets a ClassCastException.
    if (obj == null) {
      EncoderContext encoderContext = (EncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
