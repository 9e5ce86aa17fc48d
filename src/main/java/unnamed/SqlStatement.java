/*
 * Base for a statement tied to a connection and its SQL text. Subclasses implement binding and
 * step. The default column readers first check the closed flag, then raise SQLite error code 21
 * with "no row", and getColumnCount returns 0. checkNotClosed raises the same code with "statement
 * is closed" once closed is set.
 */
package unnamed;

/** Abstract for basic statement operations. */
public abstract class SqlStatement implements AutoCloseable {

  public boolean closed;

  public final DatabaseConnection connection;

  public final String sql;

  public SqlStatement(final DatabaseConnection connection, final String sql) {
    this.connection = connection;
    this.sql = sql;
  }

  public abstract void bindBlob(int index, byte[] value);

  public abstract void bindLong(int index, long value);

  public abstract void bindNull(int index);

  public abstract void bindText(int index, String value);

  public void reset() {}

  public abstract boolean step();

  public String getString(final int index) {
    this.checkNotClosed();
    final String msg = "no row";
    MigrationUtil.throwSQLiteException(21, msg);
    // If throwSQLiteException returned, throw null would raise a NullPointerException, so these
    // methods never return normally.
    throw null;
  }

  public byte[] getBlob(final int index) {
    this.checkNotClosed();
    final String msg = "no row";
    MigrationUtil.throwSQLiteException(21, msg);
    throw null;
  }

  public boolean isNull(final int index) {
    this.checkNotClosed();
    final String msg = "no row";
    MigrationUtil.throwSQLiteException(21, msg);
    throw null;
  }

  public long getLong(final int index) {
    this.checkNotClosed();
    final String msg = "no row";
    MigrationUtil.throwSQLiteException(21, msg);
    throw null;
  }

  public int getColumnCount() {
    this.checkNotClosed();
    return 0;
  }

  public String getColumnName(final int index) {
    this.checkNotClosed();
    final String msg = "no row";
    MigrationUtil.throwSQLiteException(21, msg);
    throw null;
  }

  public final void checkNotClosed() {
    if (closed) {
      MigrationUtil.throwSQLiteException(21,
          "statement is closed");
      throw null;
    }
  }
}
