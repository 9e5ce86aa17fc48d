/*
 * Database query that reports whether any dependency row names the stored prerequisite id,
 * returning the answer as a Boolean from invoke.
 */
package unnamed;

public final class HasPrerequisite implements ContextInvoker {

  public final String prerequisiteId;

  public HasPrerequisite(String prerequisiteId) {
    this.prerequisiteId = prerequisiteId;
  }

  @Override
  public final Object invoke(Object database) {
    SqlDatabase obj = (SqlDatabase) database;
    String id = prerequisiteId;
    SqlStatement statement =
            obj.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
    boolean present = false;
    try {
      statement.bindText(1, id);

      // A COUNT query yields one row; if step() finds none, the result stays false.
      if (statement.step()) {
        // count>0 -> true, count==0 -> false
        present = (int) statement.getLong(0) != 0;
      }
    } finally {
      // Closing in finally releases the statement even when binding or stepping throws.
      statement.close();
    }
    return present;
  }
}
