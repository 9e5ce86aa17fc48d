package unnamed;

public abstract class Migration {
    /**
     * Stored as bytes, so versions above 127 wrap, for example 200 becomes -56.
     */
    public final byte startVersion;
    public final byte endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
    }

    /**
     * The default always throws; a subclass must override this overload or the SqlDatabase one.
     */
    public void migrate(SupportDatabase database) {
        database.getClass();
        throw new UnsupportedMigrationError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }

    /**
     * The default forwards database.a to the other overload, which throws unless it is overridden.
     */
    public void migrate(SqlDatabase database) {
        database.getClass();

        if (database instanceof SqlDatabase) {
            migrate(database.a);
        } else {
            throw new UnsupportedMigrationError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
    }
}
