/*
 * Schema migration that adds a required_network_request BLOB column to WorkSpec; SQLite requires a
 * non-null default when a NOT NULL column is added, so existing rows get the empty blob.
 */
package unnamed;

public final class WorkSpecNetworkMigration extends SchemaMigration {
    @Override
    public final void migrate(SqlDatabase db) {
        MigrationUtil.execSql(db, "ALTER TABLE `WorkSpec` ADD COLUMN `required_network_request` BLOB NOT NULL DEFAULT x''");
    }

    public WorkSpecNetworkMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
