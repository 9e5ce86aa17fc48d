/*
 * SQL statement that prepares its SQL on the given database when built and forwards each bind to
 * that prepared delegate after checkNotClosed. close closes the delegate and then marks the
 * statement closed. step executes the statement and always returns false, so it never reports a
 * row.
 */
package unnamed;

import java.io.IOException;

public final class SinkDelegate extends SqlStatement {
    public final StatementDelegate delegate;

    public SinkDelegate(Database database, String sql) {
        super(database, sql);
        // Calling getClass makes a null database or sql fail immediately with
        // NullPointerException, before anything is prepared.
        database.getClass();
        sql.getClass();
        this.delegate = database.prepare(sql);
    }

    @Override
    public final void bindLong(int index, long value) {
        checkNotClosed();
        this.delegate.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        checkNotClosed();
        this.delegate.bindBlob(index, value);
    }

    @Override
    public final void bindNull(int index) {
        checkNotClosed();
        this.delegate.bindNull(index);
    }

    @Override
    public final void bindText(int index, String value) {
        // A null text value fails here rather than being bound, since nulls go through bindNull.
        value.getClass();
        checkNotClosed();
        this.delegate.bindString(index, value);
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
        // closed is set only after the delegate closes, so if closing throws the statement still
        // counts as open.
        this.closed = true;
    }

    @Override
    public final boolean step() {
        checkNotClosed();
        this.delegate.statement.execute();
        return false;
    }
}
