/*
 * Adapter that forwards each StatementBinding call straight to an Android SQLiteProgram and closes
 * that program on close.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteStatementBinder implements StatementBinding {
  public final SQLiteProgram statement;

  /** Creates a new instance that binds the given {@link SQLiteProgram}. */
  public SqliteStatementBinder(SQLiteProgram statement) {
    this.statement = statement;
  }

  @Override
  public final void close() {
    statement.close();
  }

  @Override
  public final void bindNull(int i) {
    // Parameter indices follow SQLiteProgram and are 1-based.
    statement.bindNull(i);
  }

  @Override
  public final void bindDouble(int i, double d) {
    statement.bindDouble(i, d);
  }

  @Override
  public final void bindLong(int i, long j) {
    statement.bindLong(i, j);
  }

  @Override
  public final void bindString(int i, String str) {
    // A null string fails here with NullPointerException, so nulls need bindNull.
    str.getClass();
    statement.bindString(i, str);
  }

  @Override
  public final void bindBlob(int i, byte[] bArr) {
    statement.bindBlob(i, bArr);
  }
}
