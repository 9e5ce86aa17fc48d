/*
 * Base for schema migrations between startVersion and endVersion. A subclass overrides one migrate
 * overload. The SqlDatabase overload forwards database.a to the other overload, which throws
 * UnsupportedMigrationError unless overridden, so a subclass that overrides neither fails at
 * migration time.
 */
package unnamed;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public void migrate(SupportDatabase database) {
        // getClass on null throws NullPointerException, which rejects a null database before
        // anything else runs.
        database.getClass();
        throw new UnsupportedMigrationError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }

    public void migrate(SqlDatabase database) {
        database.getClass();

        // A non-null argument always passes this test, so the throw below is reached only when a
        // subclass's call changes that.
        if (database instanceof SqlDatabase) {
            migrate(database.a);
        } else {
            throw new UnsupportedMigrationError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
    }
}
