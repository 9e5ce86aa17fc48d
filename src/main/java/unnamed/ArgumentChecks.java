package unnamed;

/**
 * Checks that the first {@code count} elements of an array are non-null.
 */
public abstract class ArgumentChecks {

  /**
   * Reports only the first null; elements from index count onward are not checked.
   */
  public static void requireNoNullElements(int count, Object[] objects) {
    for (int i = 0; i < count; i++) {
      if (objects[i] == null) {
        NullChecks.fail(ErrorMessages.format(i, "at index "));
        break;
      }
    }
  }
}
