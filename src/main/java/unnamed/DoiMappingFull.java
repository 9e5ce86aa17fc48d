/*
 * On class load, wraps one ProtobufAnnotation(1) in ten NumberedEntries layers numbered 2 to 11,
 * each passed through TypeBuilder.of for ConfigAnnotation, and hands the outermost to
 * UnmodifiableMaps.makeUnmodifiable. INSTANCE is created first, since its initializer comes before
 * the static block.
 */
package unnamed;

/** Builds a chain of ten numbered ConfigAnnotation entries at class load; {@link #a} never completes normally. */
public final class DoiMappingFull implements iw9 {
  public static final DoiMappingFull INSTANCE = new DoiMappingFull();

  static {
    Class<ConfigAnnotation> type = ConfigAnnotation.class;
    UnmodifiableMaps.makeUnmodifiable(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type,
        NumberedEntries.create(TypeBuilder.of(type, new ProtobufAnnotation(1)),
        2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
  }

  /**
   * A null value casts context to jw9 and then throws NullPointerException; any non-null value
   * throws ClassCastException.
   */
  @Override public void a(Object value, Object context) {
    if (value == null) {
      jw9 encoderContext = (jw9) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
