/*
 * Schema migration that adds a non-null integer stop_reason column to WorkSpec and fills existing
 * rows with -256.
 */
package unnamed;

public final class MigrationAddStopReason extends SchemaMigration {
    @Override
    public final void migrate(DatabaseConnection connection) {
        // Throws on a null connection before any SQL runs.
        connection.getClass();
        MigrationUtil.execute(connection, "ALTER TABLE `WorkSpec` ADD COLUMN `stop_reason` INTEGER NOT NULL DEFAULT -256");
    }

    public MigrationAddStopReason(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
