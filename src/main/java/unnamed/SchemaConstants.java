package unnamed;

/**
 * Constants for field type pairs.
 */
public abstract class SchemaConstants {

  /**
   * One shared final pair, STRING first, then INT64.
   */
  public static final FieldTypePair PAIR_TYPES = new FieldTypePair(WireFieldType.STRING, WireFieldType.INT64);
}
