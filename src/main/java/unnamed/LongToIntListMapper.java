/*
 * Steps through every row of a statement, collecting column 0 as ints.
 */
package unnamed;

public final class LongToIntListMapper implements ContextInvoker {

  @Override
  public final Object invoke(final Object statement) {
    final SqlStatement cursor = (SqlStatement) statement;
    final IntArrayBuilder result = new IntArrayBuilder();

    while (cursor.step()) {
      // The cast keeps only the low 32 bits, e.g. 4294967297 becomes 1.
      result.add((int) cursor.getLong(0));
    }

    return ImmutableSets.copyOf(result);
  }
}
