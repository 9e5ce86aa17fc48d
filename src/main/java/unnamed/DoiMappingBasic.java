package unnamed;

/** Builds a single numbered ConfigAnnotation entry at class load; {@link #a} never completes normally. */
public final class DoiMappingBasic implements iw9 {
  public static final DoiMappingBasic INSTANCE = new DoiMappingBasic();

  static {
    Class<ConfigAnnotation> doiId = ConfigAnnotation.class;
    // One entry numbered 2 wraps ProtobufAnnotation(1); the resulting map is discarded.
    UnmodifiableMaps.makeUnmodifiable(TypeBuilder.of(doiId, NumberedEntries.create(TypeBuilder.of(doiId, new ProtobufAnnotation(1)), 2)));
  }

  @Override public void a(Object value, Object context) {
    if (value == null) {
      // A context that is not a jw9 throws ClassCastException before the null throw.
      jw9 encoderContext = (jw9) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
